/*
 * Runs app startup for the main screen and reports the result as navigation calls on the view.
 * Startup paths show the splash and wait three seconds; the plain start and the group, domain and
 * campaign links then check the install state with limited retries before resolving their target.
 * A deep link is dispatched by its last path segment, and unmatched links go to discovery. Chains
 * run in RxJava and deliver results on the Android main thread; their disposables are held weakly
 * in rxReferences so destroy can cancel anything still running. restoreData is called back from
 * the view's restore dialog.
 */
package com.dorrorio.avengers.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MainPresenter implements MainContract.Presenter {
    public static final String TAG = MainPresenter.class.getName();

    private final MainContract.View mView;
    // For closing streams in destroy
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();

    private final Context mContext;
    /**
     * Shared cached service instance used for group, channel and recommendation lookups;
     * restoreData fetches the instance directly instead.
     */
    private DorrorioServiceInterface service;

    /**
     * Shared by every install check on this presenter; each failed attempt of
     * checkParseInstallStatus takes one from it.
     */
    private AtomicInteger retryParseInstall = new AtomicInteger(3);

    /**
     * Registering with the view here is what lets the view's dialog callbacks reach restoreData
     * and initializeApp.
     */
    public MainPresenter(@NonNull MainContract.View view,
                         Context context) {
        mContext = Preconditions.checkNotNull(context, "Context cannot be null!");
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        service = DorrorioCachedService.getInstance();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Iterates over a copy so each reference can be removed from rxReferences inside the loop;
        // a reference already cleared by the garbage collector yields null and is just dropped.
        for (WeakReference<Disposable> ref : new CopyOnWriteArrayList<>(rxReferences)) {
            Disposable disposable = ref.get();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            rxReferences.remove(ref);
        }
    }

    @Override
    public void initializeApp() {
        // displayChatbotTutorial() is called while the chain is built, so the tutorial flag is
        // read when initializeApp is invoked, not after the splash and install check; the Single
        // only hands that value on once both have completed.
        displaySplash()
                .andThen(checkParseInstallStatus())
                .andThen(displayChatbotTutorial())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference<>(d));
                    }

                    @Override
                    public void onSuccess(Boolean needTutorial) {
                        // True means the tutorial was never confirmed.
                        if (needTutorial) {
                            mView.showTutorial();
                        } else {
                            mView.showGroupDiscovering();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        // Any error, whether from the install check or not, leads to the reinstall
                        // dialog.
                        if (e instanceof ParseNotInstalledException) {
                            mView.warnAppNeedReinstall();
                        } else {
                            mView.warnAppNeedReinstall();
                        }
                    }
                });
    }

    @Override
    public void initializeAppWithDeepLink(Uri deepLink) {
        // A null link returns at once: no splash, no install check and no view call.
        if (deepLink == null) {
            return;
        }

        Log.d(TAG, "initializeAppWithDeepLink: deepLink = " + deepLink);
        // Routes on the link's last path segment plus a required non-empty query parameter; for
        // example a link ending in /g?id=abc&cid=xyz takes the group branch and later looks up
        // channel xyz, while a known segment with its parameter missing falls through to the final
        // branch.
        if ("g".equals(deepLink.getLastPathSegment()) &&
                !Strings.isNullOrEmpty(deepLink.getQueryParameter("id"))) {
            displaySplash()
                    .andThen(checkParseInstallStatus())
                    .andThen(new Single<String>() {
                        @Override
                        protected void subscribeActual(SingleObserver<? super String> observer) {
                            // The id is read again here; an empty value fails with
                            // NotFoundException, which the observer maps to group discovery.
                            if (deepLink != null) {
                                String groupId = deepLink.getQueryParameter("id");
                                if (Strings.isNullOrEmpty(groupId)) {
                                    observer.onError(new NotFoundException("DeepLink can't be empty string."));
                                } else {
                                    observer.onSuccess(groupId);
                                }
                            } else {
                                observer.onError(new NotFoundException("DeepLink can't be null."));
                            }
                        }
                    })
                    .flatMap(groupId -> service.getGroupsById(Lists.newArrayList(groupId))
                            .map(groupDtos -> {
                                if (groupDtos.isEmpty()) {
                                    throw new NotFoundException("Group id does not exist: " + groupId);
                                }
                                MainContract.GroupLink link = new MainContract.GroupLink();
                                link.groupDto = groupDtos.get(0);
                                return link;
                            })
                    )
                    .flatMap(link -> {
                        // Without a cid the group link passes through unchanged; with one, the
                        // group's channels are fetched and the first whose id equals cid is
                        // attached.
                        String cid = deepLink.getQueryParameter("cid");
                        if (Strings.isNullOrEmpty(cid)) {
                            return Single.just(link);
                        } else {
                            return service.getChannelsByGroupId(link.groupDto.groupId)
                                    .map(channelDtos -> {
                                        for (ChannelDto channelDto : channelDtos) {
                                            if (channelDto.id.equals(cid)) {
                                                link.channelDto = channelDto;
                                                break;
                                            }
                                        }
                                        // If no channel matches, link.channelDto stays null and
                                        // the link still succeeds, so the user lands on the group
                                        // instead of an error.
                                        return link;
                                    });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<MainContract.GroupLink>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference<>(d));
                        }

                        @Override
                        public void onSuccess(MainContract.GroupLink link) {
                            // A resolved channel opens its posts; otherwise only the group is
                            // shown.
                            if (link.channelDto != null) {
                                mView.showChannelFromDeepLink(link.groupDto, link.channelDto);
                            } else {
                                mView.showGroupFromDeepLink(link.groupDto);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            // Not-found errors, from an empty id or an unknown group, fall back to
                            // discovery; any other error, including an install-check failure,
                            // shows the reinstall dialog.
                            if (e instanceof NotFoundException) {
                                mView.showGroupDiscovering();
                            } else if (e instanceof ParseNotInstalledException) {
                                mView.warnAppNeedReinstall();
                            } else {
                                mView.warnAppNeedReinstall();
                            }
                        }
                    });
        } else if ("d".equals(deepLink.getLastPathSegment()) &&
                !Strings.isNullOrEmpty(deepLink.getQueryParameter("domain"))) {
            // Domain branch: the domain parameter selects a recommendation group, and the optional
            // keyword travels along for the domain screen's search.
            displaySplash()
                    .andThen(checkParseInstallStatus())
                    .andThen(new Single<MainContract.DomainLink>() {
                        @Override
                        protected void subscribeActual(SingleObserver<? super MainContract.DomainLink> observer) {
                            if (deepLink != null) {
                                MainContract.DomainLink domainLink = new MainContract.DomainLink();
                                domainLink.domain = deepLink.getQueryParameter("domain");
                                // keyword is null when the link has no keyword parameter; the view
                                // then leaves it out of the extras.
                                domainLink.keyword = deepLink.getQueryParameter("keyword");
                                if (Strings.isNullOrEmpty(domainLink.domain)) {
                                    observer.onError(new NotFoundException("DeepLink can't be empty string."));
                                } else {
                                    observer.onSuccess(domainLink);
                                }
                            } else {
                                observer.onError(new NotFoundException("DeepLink can't be null."));
                            }
                        }
                    })
                    .flatMap(domainLink -> service.getRecommendationGroups().map(recommendationContainerDto -> {
                        // subHotGroup is searched before mainHotGroup, and the first group whose
                        // present.parameter equals the domain wins. The recommendation request
                        // starts only after the splash and a passed install check.
                        for (RecommendationGroupDto recommendationGroupDto : recommendationContainerDto.subHotGroup) {
                            if (recommendationGroupDto.present != null &&
                                    domainLink.domain.equals(recommendationGroupDto.present.parameter)) {
                                domainLink.groupDto = recommendationGroupDto;
                                return domainLink;
                            }
                        }
                        for (RecommendationGroupDto recommendationGroupDto : recommendationContainerDto.mainHotGroup) {
                            if (recommendationGroupDto.present != null &&
                                    domainLink.domain.equals(recommendationGroupDto.present.parameter)) {
                                domainLink.groupDto = recommendationGroupDto;
                                return domainLink;
                            }
                        }
                        // Neither list had a match, so the observer's NotFoundException mapping
                        // sends the user to discovery.
                        throw new NotFoundException();
                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<MainContract.DomainLink>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference<>(d));
                        }

                        @Override
                        public void onSuccess(MainContract.DomainLink domainLink) {
                            mView.showDomainFromDeepLink(domainLink);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            // Same error mapping as the group branch: an unmatched domain means
                            // discovery, anything else the reinstall dialog.
                            if (e instanceof NotFoundException) {
                                mView.showGroupDiscovering();
                            } else if (e instanceof ParseNotInstalledException) {
                                mView.warnAppNeedReinstall();
                            } else {
                                mView.warnAppNeedReinstall();
                            }
                        }
                    });
        } else if ("backup".equals(deepLink.getLastPathSegment()) &&
                !Strings.isNullOrEmpty(deepLink.getQueryParameter("id"))) {
            // Backup branch skips the install check: after the splash delay it asks the view to
            // confirm restoring the given id, and the view's dialog then calls restoreData or
            // initializeApp. The Disposable returned by subscribe is tracked directly since no
            // observer object is used.
            rxReferences.add(new WeakReference<>(displaySplash()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> mView.showRecoverConfirm(deepLink.getQueryParameter("id")))));
        } else if ("campaign".equals(deepLink.getLastPathSegment()) &&
                !Strings.isNullOrEmpty(deepLink.getQueryParameter("campaignId"))) {
            // Campaign branch: after the splash and install check, the recommendation groups are
            // fetched and the one whose campaignId equals the link's campaignId is opened.
            displaySplash()
                    .andThen(checkParseInstallStatus())
                    .andThen(Single.defer(service::getRecommendationGroups))
                    .map(recommendationContainerDto -> {
                        String campaignId = deepLink.getQueryParameter("campaignId");
                        // mainHotGroup is searched before subHotGroup here, the reverse of the
                        // domain branch; groups with a null or empty campaignId never match, which
                        // keeps showCampaignFromDeepLink's non-null check satisfied.
                        for (RecommendationGroupDto groupDto : recommendationContainerDto.mainHotGroup) {
                            if (!Strings.isNullOrEmpty(groupDto.campaignId) &&
                                    groupDto.campaignId.equals(campaignId)) {
                                return groupDto;
                            }
                        }
                        for (RecommendationGroupDto groupDto : recommendationContainerDto.subHotGroup) {
                            if (!Strings.isNullOrEmpty(groupDto.campaignId) &&
                                    groupDto.campaignId.equals(campaignId)) {
                                return groupDto;
                            }
                        }
                        // No group carries the campaign, which the observer turns into group
                        // discovery.
                        throw new NotFoundException();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<RecommendationGroupDto>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference<>(d));
                        }

                        @Override
                        public void onSuccess(RecommendationGroupDto groupDto) {
                            mView.showCampaignFromDeepLink(groupDto);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            if (e instanceof NotFoundException) {
                                mView.showGroupDiscovering();
                            } else if (e instanceof ParseNotInstalledException) {
                                mView.warnAppNeedReinstall();
                            } else {
                                mView.warnAppNeedReinstall();
                            }
                        }
                    });
        } else {
            // Any other link, including a known segment without its required parameter, still
            // shows the splash and then goes to discovery without an install check; the log line
            // runs after the navigation call.
            rxReferences.add(new WeakReference<>(displaySplash()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        mView.showGroupDiscovering();
                        Log.d(TAG, "initializeAppWithDeepLink: url is not expected deep link = " + deepLink);
                    })));
        }
    }

    @Override
    public void tutorialConfirmed(boolean confirmed) {
        // Writes the tutorial flag and routes to discovery on the main thread;
        // Completable.complete() serves only to post that work there.
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    CoreSharedHelper.getInstance().setTutorialConfirmed(confirmed);
                    mView.showGroupDiscovering();
                });
    }

    @Override
    public void restoreData(String backupId) {
        // Sends the backup id through updateInstallation; success opens the today screen, while
        // failure goes to the view's showRestoreFailed, which shows a toast and restarts normal
        // startup.
        DorrorioCachedService.getInstance().updateInstallation(backupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference<>(d));
                    }

                    @Override
                    public void onComplete() {
                        mView.showToday();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        mView.showRestoreFailed();
                    }
                });
    }

    /**
     * Check whether it is first time launch the app.
     * @return First time always displays tutorial.
     */
    private Single<Boolean> displayChatbotTutorial() {
        boolean isTutorialConfirmed = CoreSharedHelper.getInstance().isTutorialConfirmed();
        // Inverted so that true means show the tutorial: an unconfirmed tutorial gives true.
        return Single.just(!isTutorialConfirmed);
    }

    private Completable displaySplash() {
        // The view call runs on the main thread because of the subscribeOn below, and the 3000 ms
        // delay holds back completion, so anything chained with andThen starts three seconds after
        // the splash appears.
        return Completable.create(emitter -> {
            mView.showSplash();
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                // For logo display longer
                .delay(3000, TimeUnit.MILLISECONDS);
    }

    /**
     * Each subscription reads the install state through getParseInstallation; a
     * ParseNotInstalledException fails that attempt and retryWhen decides whether to resubscribe.
     * The counter is never reset by a success, so once it has reached zero a later chain gets no
     * retries: its first failure takes the counter to -1 and goes straight downstream.
     */
    private Completable checkParseInstallStatus() {
        return Completable.create(emitter -> {
            try {
                CoreSharedHelper.getInstance().getParseInstallation();
                emitter.onComplete();
            } catch (ParseNotInstalledException e) {
                Log.e(TAG, "saveParseInstallation: parse not installed yet", e);
                emitter.onError(e);
            }
        }).retryWhen(errors -> errors.flatMap(error -> {
            // Retry with a delay while attempts remain, otherwise pass the error on
            if (retryParseInstall.decrementAndGet() > 0) {
                // Each failure resubscribes after 1 s. With the counter starting at 3, the first
                // and second failures get this delay (3→2, 2→1); the third gets 0.
                return Flowable.just("").delay(1_000, TimeUnit.MILLISECONDS);
            } else {
                // The error is delivered downstream with no further retries.
                return Flowable.error(error);
            }
        }));
    }

}
