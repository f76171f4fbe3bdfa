/*
 * Presenter for the explore screen: it turns view requests into calls on the DorrorioCachedService
 * singleton and reports results back to ExploreContract.View. Most requests run on the io
 * scheduler, deliver results on the main thread, and wrap the work in showBusyMask and
 * dismissBusyMask. Most subscriptions record their Disposable as a weak reference in rxReferences,
 * and destroy disposes any still alive so that callbacks stop reaching a view that has gone. Group
 * lookups by id serve the QR-code result, channel items and bulletins, and failures are mapped by
 * exception type to warnings on the view. Joining a group or finding one by passphrase refreshes
 * both channel lists.
 */
package com.dorrorio.avengers.explore;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.RecommendationContainerDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.DorrorioServiceInterface;
import com.dorrorio.avengers.service.exception.ClientSideApiRequestException;
import com.dorrorio.avengers.service.exception.ServiceApiException;
import com.dorrorio.avengers.service.exception.ServiceUnreachableException;
import com.dorrorio.avengers.today.TodayActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ExplorePresenter implements ExploreContract.Presenter {
    public static final String TAG = ExplorePresenter.class.getName();
    private final Context mContext;
    private final ExploreContract.View mView;
    private DorrorioServiceInterface service;
    /**
     * Weak references let finished subscriptions be collected; entries are added in each tracked
     * onSubscribe and removed only by destroy, so the list grows for the presenter's lifetime.
     */
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();

    /**
     * The presenter registers itself with the view through setPresenter during construction.
     * mContext must be an Activity for the installation-restore path in onActivityResult, which
     * casts it.
     */
    public ExplorePresenter(@NonNull final ExploreContract.View view, Context context) {
        this.mContext = checkNotNull(context, "Context cannot be null!");
        this.mView = checkNotNull(view);
        mView.setPresenter(this);
        service =  DorrorioCachedService.getInstance();
    }

    @Override
    public void destroy() {
        // Iterating over a snapshot lets the loop remove entries from rxReferences without a
        // ConcurrentModificationException on the list being walked.
        Iterator<WeakReference<Disposable>> it = new CopyOnWriteArrayList<>(rxReferences).iterator();
        while (it.hasNext()) {
            WeakReference<Disposable> df = it.next();
            Disposable disposable = df.get();
            // If disposable == null, it might have been gc-ed
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Cleared references are removed as well, so after destroy the list is empty.
            rxReferences.remove(df);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001: request code of the QR code scanner
        if (requestCode == QRCodeScannerActivity.QR_CODE_SCANNER_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            // If both extras are present, the group id wins and the installation restore is not
            // attempted.
            final String groupId = data.getStringExtra("QR_CODE_SCANNER_KEY_GROUP_ID");
            final String installationId = data.getStringExtra(
                    "QR_CODE_SCANNER_KEY_RESTORE_INSTALLATION");
            if (!Strings.isNullOrEmpty(groupId)) {
                Log.d(TAG, "Scan QR code onActivityResult: GroupId=" + groupId);
                jumpToGroup(groupId, ExploreContract.ActionSource.ACTION_SOURCE_QR_CODE);
            } else if (!Strings.isNullOrEmpty(installationId)) {
                Log.d(TAG, "onActivityResult: installation = " + installationId);
                final ExplorePresenter presenter = this;
                // showBusyMask runs from doOnSubscribe when subscription starts. On success the
                // current activity is replaced by TodayActivity; on failure the view shows
                // warnRestoreFailed.
                DorrorioCachedService.getInstance().updateInstallation(installationId)
                        .subscribeOn(io())
                        .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                        .doFinally(() -> presenter.mView.dismissBusyMask())
                        .observeOn(mainThread())
                        .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(mContext, TodayActivity.class);
                        // Cast relies on the constructor's context being the hosting Activity; any
                        // other Context type throws ClassCastException here.
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                        mView.warnRestoreFailed();
                    }
                });
            }
        }
    }

    @Override
    public void requestPermissions(List<String> permissionsToAsk) {
        // A null or empty list does nothing. Otherwise the empty Completable is observed on the
        // main thread only so that showRequestPermissions is posted there instead of running
        // inside this call.
        if (permissionsToAsk != null && ! permissionsToAsk.isEmpty()) {
            Completable.complete()
                    .observeOn(mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            rxReferences.add(new WeakReference<Disposable>(disposable));
                        }

                        @Override
                        public void onComplete() {
                            mView.showRequestPermissions(permissionsToAsk);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e(TAG, "onError: ", throwable);
                        }
                    });
        }
    }

    @Override
    public void permissionDeniedByUser() {
        // Same posting pattern as requestPermissions, but unconditional: the reminder is always
        // shown once the posted completion runs on the main thread.
        Completable.complete()
                .subscribeOn(mainThread())
                .observeOn(mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onComplete() {
                        mView.showPermissionDeniedReminder();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }
                });
    }

    @Override
    public void openGroup(final GroupDto group) {
        // Posts showGroup to the main thread with the explore source. This lambda subscription's
        // Disposable is not added to rxReferences, so destroy does not cancel it.
        Completable.complete()
                .observeOn(mainThread())
                .subscribe(() -> mView.showGroup(group,
                        ExploreContract.ActionSource.ACTION_SOURCE_EXPLORE));
    }

    @Override
    public void openCampaign(RecommendationGroupDto group) {
        // Posted to the main thread like openGroup, and likewise not tracked in rxReferences.
        Completable.complete()
                .observeOn(mainThread())
                .subscribe(() -> mView.showCampaign(group));
    }

    @Override
    public void subscribeGroup(final GroupDto groupDto) {
        Log.d(TAG, "subscribeGroupWithDefaultChannels: " + groupDto.description);
        ExplorePresenter presenter = this;
        // joinGroups receives a one-element list holding the group, tagged as added from the
        // trending page.
        checkNotNull(service).joinGroups(
                    Lists.newArrayList(checkNotNull(groupDto)),
                    GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE
                )
                .doOnComplete(() -> {
                    listRecommendationChannels();
                    listAllChannels();
                })
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                .doFinally(() -> presenter.mView.dismissBusyMask())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onComplete() {
                        mView.showGroupSubscribed(groupDto);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: " , throwable);
                        // ServiceApiException and ClientSideApiRequestException both map to
                        // warnServerBusy; any other error is only logged.
                        if (throwable instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (throwable instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        } else if (throwable instanceof ClientSideApiRequestException) {
                            mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void listRecommendationChannels() {
        final ExplorePresenter presenter = this;
        // The Completable fails while the view is not ready. retryWhen's handler re-emits each
        // failure after 50 ms, which resubscribes and repeats the readiness check before the
        // recommendation request is made.
        Completable.create(emitter -> {
            if (checkNotNull(mView).isRecommendationViewReady()) {
                emitter.onComplete();
            } else {
                emitter.onError(new Exception());
            }
        })
                .doOnComplete(() ->
                        presenter.mView.showBusyMask(""))
                .retryWhen(throwableFlowable -> throwableFlowable
                        .delay(50, TimeUnit.MILLISECONDS))
                .andThen(checkNotNull(service).
                        getRecommendationGroups())
                .subscribeOn(io())
                .observeOn(mainThread())
                .doFinally(() -> presenter.mView.dismissBusyMask())
                .subscribe(new SingleObserver<RecommendationContainerDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(RecommendationContainerDto recommendationContainerDto) {
                            // Only mainHotGroup and subHotGroup are passed to the view; nothing
                            // here checks the container or either list for null.
                            mView.showRecommendationGroups(recommendationContainerDto.mainHotGroup, recommendationContainerDto.subHotGroup);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                        // Only unreachable-service and API errors reach the view; other failures,
                        // including a ClientSideApiRequestException, are just logged.
                        if (throwable instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (throwable instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void listAllChannels() {
        final ExplorePresenter presenter = this;
        // Same wait-then-fetch chain as listRecommendationChannels, polling isAllGroupViewReady
        // every 50 ms and then subscribing getAllGroups.
        Completable.create(emitter -> {
            if (checkNotNull(mView).isAllGroupViewReady()) {
                emitter.onComplete();
            } else {
                emitter.onError(new Exception());
            }
        })
                .doOnComplete(() ->
                        presenter.mView.showBusyMask(""))
                .retryWhen(throwableFlowable -> throwableFlowable
                        .delay(50, TimeUnit.MILLISECONDS))
                .andThen(checkNotNull(service).
                        getAllGroups())
                .subscribeOn(io())
                .observeOn(mainThread())
                .doFinally(() -> presenter.mView.dismissBusyMask())
                .subscribe(new SingleObserver<List<RecommendationGroupDto>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(List<RecommendationGroupDto> channels) {
                            // The fetched list goes to the view as-is; an empty list is passed
                            // through unchanged.
                            mView.showAllChannels(channels);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                        if (throwable instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (throwable instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void searchGroupWithPassphrase(final String passphrase) {
        final ExplorePresenter presenter = this;
        // A null passphrase throws NullPointerException here, before any request or busy mask.
        checkNotNull(service).searchGroupsByPassphrase(checkNotNull(passphrase))
                .map(groups -> groups.get(0))
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                .doFinally(presenter.mView::dismissBusyMask)
                .subscribe(new SingleObserver<GroupDto>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(GroupDto group) {
                        mView.showGroup(group, ExploreContract.ActionSource.ACTION_SOURCE_USER_KEY_IN);
                        // After the view shows the found group, both channel lists are refreshed,
                        // each through its own readiness polling.
                        listRecommendationChannels();
                        listAllChannels();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                        if (throwable instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (throwable instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        } else if (throwable instanceof ClientSideApiRequestException) {
                            // A ClientSideApiRequestException is treated as a wrong passphrase,
                            // and the rejected passphrase is passed back to the view.
                            mView.warnSearchGroupWithWrongPassphrase(
                                    passphrase,
                                    ExploreContract.ActionSource.ACTION_SOURCE_USER_KEY_IN);
                        }
                    }
                });
    }

    @Override
    public void gotoGroupViaCustomItem(String groupId) {
        // A null id throws NullPointerException at once; any lookup failure goes to the
        // invalid-group warning in jumpToGroup.
        jumpToGroup(checkNotNull(groupId), ExploreContract.ActionSource.ACTION_SOURCE_CHANNEL);
    }

    @Override
    public void getBulletins() {
        // Bulletin failures are only logged, so the view gets no call when this request fails.
        Single<BulletinResponseDto> getBulletinSingle = checkNotNull(service).getBulletins();
        getBulletinSingle.subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(new SingleObserver<BulletinResponseDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(BulletinResponseDto bulletinResponseDto) {
                        mView.showBulletin(bulletinResponseDto);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }
                });
    }

    @Override
    public void openGroupById(final OpenGroupAction action, String groupId) {
        final ExplorePresenter presenter = this;
        // findGroupById turns an empty result into an error. Here every error is only logged, so
        // the view sees only the busy mask come and go.
        findGroupById(groupId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                .doFinally(() -> presenter.mView.dismissBusyMask())
                .subscribe(new SingleObserver<GroupDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(GroupDto group) {
                        // The action is passed through unchanged, and the request source is always
                        // explore.
                        mView.showGroup(action, group, ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXPLORE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }
                });
    }

    @Override
    public void getHuntGroupById(final OpenGroupAction action, String groupId, String keyword) {
        final ExplorePresenter presenter = this;
        // Same lookup as openGroupById, but the group and the search keyword go to showHuntGroup.
        findGroupById(groupId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                .doFinally(() -> presenter.mView.dismissBusyMask())
                .subscribe(new SingleObserver<GroupDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(GroupDto group) {
                        mView.showHuntGroup(action, group, keyword);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }
                });
    }

    @Override
    public void logCloseBulletin(AnalyticsLogger logger, BulletinDto bulletinDto) {
        logger.closeBulletin(bulletinDto);
    }

    @Override
    public void logClickBulletin(AnalyticsLogger logger, BulletinDto bulletinDto, boolean isInside) {
        logger.clickBulletin(bulletinDto, isInside);
    }

    @Override
    public void getBulletinGroup(final String groupId) {
        // Zips the group lookup with the subscribed-groups list. The first found group gets its
        // subscribed flag from contains, so the flag depends on GroupDto equality; an empty lookup
        // becomes an error.
        Single<GroupDto> getBulletinGroup = checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
                .zipWith(checkNotNull(service).getSubscribedGroups(),
                        (foundGroups, subscribedGroups) -> {
                            // Example: the id matches group g, and subscribedGroups holds a group
                            // equal to g, so g.setSubscribed(true) runs and g is emitted.
                            if(foundGroups.isEmpty()) throw new Exception("group not found");
                            if (subscribedGroups.contains(foundGroups.get(0))) {
                                foundGroups.get(0).setSubscribed(true);
                            } else {
                                foundGroups.get(0).setSubscribed(false);
                            }
                            return foundGroups.get(0);
                        });

        // This tracked subscription discards the result and only logs errors.
        rxReferences.add(new WeakReference<Disposable>(getBulletinGroup
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(recommendationGroupDto -> {
                }, throwable ->
                        Log.e(TAG, "getBulletinGroup: ", throwable)
                )));
        // A second identical chain runs the same two requests again and delivers the group to
        // groupOfClickBulletin; its Disposable is not added to rxReferences.
        checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
        .zipWith(checkNotNull(service).getSubscribedGroups(),
                (foundGroups, subscribedGroups) -> {
                    if(foundGroups.isEmpty()) throw new Exception("group not found");
                    if (subscribedGroups.contains(foundGroups.get(0))) {
                        foundGroups.get(0).setSubscribed(true);
                    } else {
                        foundGroups.get(0).setSubscribed(false);
                    }
                    return foundGroups.get(0);
                })
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(groupDto -> {
                            mView.groupOfClickBulletin(groupDto);
                },throwable ->{
                    Log.e(TAG, "getBulletinGroup: ", throwable);
                });
    }
    /**
     * Shared by the QR-code and custom-item paths. The first group returned is shown with the
     * given source; any error, including an empty result from get(0), produces
     * warnSubscribeGroupWithInvalidateGroupId with the same id and source.
     */
    private void jumpToGroup(final String groupId,
                             final ExploreContract.ActionSource from) {
        final ExplorePresenter presenter = this;
        checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
                .map(groups -> groups.get(0))
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe((Disposable d) -> presenter.mView.showBusyMask(""))
                .doFinally(presenter.mView::dismissBusyMask)
                .subscribe(new SingleObserver<GroupDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference<Disposable>(disposable));
                    }

                    @Override
                    public void onSuccess(GroupDto group) {
                        mView.showGroup(group, from);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                        mView.warnSubscribeGroupWithInvalidateGroupId(groupId, from);
                    }
                });
    }

    /**
     * Passed through unchanged to the view's showGroup and showHuntGroup to say how the opened
     * group should be handled.
     */
    public enum OpenGroupAction {
        OPEN_BULLETIN_GROUP,
        OPEN_GROUP
    }

    /**
     * Maps the lookup to its first group. An empty list becomes an error Single with the message
     * "Group not found"; otherwise an inline Single emits list.get(0) and ignores any further
     * groups.
     */
    private Single<GroupDto> findGroupById (String groupId) {
        return checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
                .flatMap(list -> {
                            if (list.isEmpty()) {
                                return Single.error(new Exception("Group not found"));
                            } else {
                                return new Single<GroupDto>() {

                                    @Override
                                    protected void subscribeActual(SingleObserver<? super GroupDto> observer) {
                                            observer.onSuccess(list.get(0));
                                    }
                                };
                            }
                        }
                );
    }
}
