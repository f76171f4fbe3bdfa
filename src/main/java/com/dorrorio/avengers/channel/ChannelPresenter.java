/*
 * Drives the channel screen for one group. It loads the group's channels from the service and
 * keeps the group's joined state in line with whether any channel is subscribed or followed. It
 * also carries out channel subscribe and follow changes and group join and leave actions. init
 * must run before start, because start requires currentGroup and the repository is created in
 * init. Each action runs its service work on the io scheduler, reports to the view on the main
 * thread and, after a change succeeds, calls loadGroupChannels again so the list and group header
 * are redrawn. Subscriptions are tracked weakly in rxReferences and disposed by destroy.
 */
package com.dorrorio.avengers.channel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.DorrorioServiceInterface;
import com.dorrorio.avengers.service.exception.ClientSideApiRequestException;
import com.dorrorio.avengers.service.exception.ServiceApiException;
import com.dorrorio.avengers.service.exception.ServiceUnreachableException;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ChannelPresenter implements ChannelContract.Presenter {

    public static final String TAG = ChannelPresenter.class.getName();

    final ChannelContract.View mView;
    private final Context mContext;
    private DorrorioServiceInterface service;
    /**
     * Weak references let finished subscriptions be collected even though they are listed here.
     * Entries are removed only by destroy, and the copy-on-write list lets onSubscribe callbacks
     * add entries while destroy walks the list.
     */
    List<WeakReference<Disposable>> rxReferences = new CopyOnWriteArrayList<>();
    /**
     * Holds the latest channel list fetched by loadGroupChannels; the group-state check reads this
     * list.
     */
    private List<ChannelDto> channelDtos;
    /**
     * The group on screen. It is replaced by each reload, by join and leave results and by the
     * state check, and later reloads and onExit read it.
     */
    private GroupDto currentGroup;
    private ChannelContract.ChannelRequestSource currentChannelRequestSource;
    private BulletinDto bulletinDto;
    private NotifyRepository repository;
    /**
     * Set by openChannelPosts. The next successful load opens this channel once and then clears
     * it.
     */
    private ChannelDto channelToOpen;

    /**
     * Registers itself on the view immediately. The service is the shared DorrorioCachedService
     * instance.
     */
    public ChannelPresenter(@NonNull final ChannelContract.View mView, final Context context) {
        this.mContext = Preconditions.checkNotNull(context, "Context cannot be null!");
        this.mView = Preconditions.checkNotNull(mView);
        // The view gets this presenter while it is still being built, before init has set a group
        // or the repository.
        this.mView.setPresenter(this);
        service = DorrorioCachedService.getInstance();
    }

    @Override
    public void start() {

        // Throws NullPointerException if init has not supplied a group.
        loadGroupChannels(Preconditions.checkNotNull(currentGroup));
    }

    @Override
    public void destroy() {
        List<WeakReference<Disposable>> cloneList = new CopyOnWriteArrayList<>(rxReferences);
        // Each still-live subscription is disposed, and every reference is dropped from the list,
        // including references whose subscription was already collected.
        for (WeakReference<Disposable> ref : cloneList) {
            Disposable d = ref.get();
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
            rxReferences.remove(ref);
        }
    }

    @Override
    public void init(final GroupDto groupDto, ChannelContract.ChannelRequestSource source, final BulletinDto bulletinDto) {
        this.currentGroup = groupDto;
        // source is required, while bulletinDto may be null; logSubscribeIfChannelOpenByBulletin
        // checks for that.
        this.currentChannelRequestSource = Preconditions.checkNotNull(source);
        this.bulletinDto = bulletinDto;
        // The repository is created here and not in the constructor, so the local removals in
        // channelSubscription, unsubscribeGroup and the leave path of the state check depend on
        // init having run.
        repository = new NotifyRepository(mContext.getApplicationContext());
    }

    @Override
    public void loadGroupChannels(final GroupDto groupDto) {
        Log.d(TAG, "loadGroupChannels: " + Preconditions.checkNotNull(groupDto).name);
        currentGroup = groupDto;

        ChannelPresenter presenter = this;
        // Waits for the view. While isViewReady is false, the Completable errors and retryWhen
        // resubscribes 50 ms later on the io scheduler, with no cap on the tries. Once the view is
        // ready, the busy mask is shown and the channels are fetched.
        Completable
                .create(emitter -> {
                    if (Preconditions.checkNotNull(mView).isViewReady()) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception());
                    }
                })
                .doOnComplete(() -> mView.showBusyMask(""))
                .retryWhen(errors -> errors.delay(50, TimeUnit.MILLISECONDS, Schedulers.io()))
                .andThen(Single.just(currentGroup))
                .flatMap(dto -> Preconditions.checkNotNull(service).getGroupChannels(dto))
                .map(channelDtos1 -> {
                    channelDtos = channelDtos1;
                    return channelDtos1;
                })
                .doOnSuccess(channelDtos1 -> {
                    updateGroupSubscriptionStatus(groupDto, channelDtos)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<GroupDto>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                    rxReferences.add(new WeakReference(d));
                                }

                                @Override
                                public void onSuccess(GroupDto groupDto) {
                                    // Kept, like the group and leave actions do, so the reload
                                    // after a channel change sees the group's joined state.
                                    presenter.currentGroup = groupDto;
                                    // The state check has its own error handling, so a failed join
                                    // or leave leaves the channel list on screen and only warns.
                                    presenter.mView.showGroupDetails(groupDto);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "onError: ", e);
                                    if (e instanceof ServiceUnreachableException) {
                                        presenter.mView.warnNoInternetConnection();
                                    } else if (e instanceof ServiceApiException) {
                                        presenter.mView.warnServerBusy();
                                    }
                                }
                            });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mView.dismissBusyMask())
                .doOnSuccess(channelDtos1 -> {
                    // This runs on the main thread after observeOn and before the observer's
                    // onSuccess, so the tutorial is requested before the channel list is shown.
                    if (!CoreSharedHelper.getInstance().isChannelTutorialConfirmed()) {
                        mView.showTutorial();
                    }
                })
                .subscribe(new SingleObserver<List<ChannelDto>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onSuccess(List<ChannelDto> channelDtos) {
                        Log.d(TAG, "onSuccess: " + channelDtos.size());
                        // currentGroup may already hold the reconciled group if the state check
                        // finished first; otherwise it is the group this load was started with.
                        mView.showGroupChannels(currentGroup, Preconditions.checkNotNull(channelDtos));
                        if (channelToOpen != null) {
                            // openChannel posts its work to the main thread, so the channel opens
                            // after this list has been handed to the view.
                            openChannel(channelToOpen);
                            channelToOpen = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        if (e instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        }
                    }
                });
    }

    /**
     * Compares the group's joined flag with whether any channel is subscribed or followed. For
     * example, a joined group whose channels are all unsubscribed is left and then re-read, while
     * an unjoined group with one followed channel is joined and then re-read. When the two already
     * agree, the group is returned unchanged.
     */
    private Single<GroupDto> updateGroupSubscriptionStatus(GroupDto groupDto, List<ChannelDto> channelDtos) {
        boolean hasSubscribedChannel = false;
        Preconditions.checkNotNull(channelDtos);
        for (ChannelDto channelDto : channelDtos) {
            switch (channelDto.subscriptionStatus) {
                case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                    // Subscribed and followed both count as subscribed. Any other status leaves
                    // the flag unchanged, and an empty list leaves it false.
                    hasSubscribedChannel = true;
                    break;
                default:
                    break;
            }
        }

        if (Preconditions.checkNotNull(groupDto).isSubscribed() && !hasSubscribedChannel) {
            // Leave path: the local group record is removed first, then the server leave runs,
            // then the group is fetched again by groupId. An empty result fails with
            // NotFoundException.
            return Completable
                    .create(new CompletableOnSubscribe() {
                        @Override
                        public void subscribe(@NonNull CompletableEmitter e) throws Exception {
                            repository.removeGroup(groupDto.id);
                            e.onComplete();
                        }
                    })
                    .andThen(service.leaveGroups(Lists.newArrayList(Preconditions.checkNotNull(groupDto))))
                    .andThen(service.getGroupsById(Lists.newArrayList(Preconditions.checkNotNull(groupDto.groupId))))
                    .map(groups -> {
                        if (groups.isEmpty()) {
                            throw new NotFoundException();
                        } else {
                            return groups.get(0);
                        }
                    });
        } else if (!groupDto.isSubscribed() && hasSubscribedChannel) {
            // Join path: after the join completes, the code waits 1500 ms and then searches the
            // subscribed groups for a matching groupId. If no group matches, it fails with
            // NotFoundException.
            return service.joinGroups(Lists.newArrayList(Preconditions.checkNotNull(groupDto)), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_PAGE_WITHOUT_DEFAULT_SUBSCRIPTION)
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .andThen(service.getSubscribedGroups()
                            .map((groups) -> {
                                for (GroupDto groupDto1 : groups) {
                                    if (groupDto1.groupId.equals(groupDto.groupId)) {
                                        return groupDto1;
                                    }
                                }
                                throw new NotFoundException();
                            }));
        } else {
            return Single.just(groupDto);
        }
    }

    @Override
    public void openChannel(final ChannelDto channelDto) {
        ChannelPresenter presenter = this;
        // The empty Completable hops from io to the main thread, so showChannelPost runs later on
        // the main thread, whatever thread calls this. This subscription is not added to
        // rxReferences.
        Completable.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> presenter.mView.showChannelPost(Preconditions.checkNotNull(channelDto)));
    }

    @Override
    public void openChannelPosts(ChannelDto channelDto) {
        // Only records the channel. It is opened after the next successful loadGroupChannels, not
        // now.
        this.channelToOpen = channelDto;
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {

    }

    @Override
    public void subscribeChannel(ChannelDto channelDto) {
        Log.d(TAG, "subscribeChannel: " + channelDto.name);
        channelSubscription(channelDto, true);
    }

    @Override
    public void unSubscribeChannel(ChannelDto channelDto) {
        Log.d(TAG, "unSubscribeChannel: " + channelDto.name);
        channelSubscription(channelDto, false);
    }

    /**
     * Unsubscribing removes the channel's local record before the server call, so that record is
     * already gone if the server call then fails. Subscribing makes no local change. On success,
     * the group is reloaded.
     */
    private void channelSubscription(final ChannelDto channelDto, boolean subscribe) {
        ChannelPresenter presenter = this;
        Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Exception {
                        if (!subscribe) {
                            repository.removeChannel(channelDto.id);
                        }
                        e.onComplete();
                    }
                })
                .andThen(Preconditions.checkNotNull(service)
                .subscribeChannel(Preconditions.checkNotNull(channelDto), subscribe))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> loadGroupChannels(currentGroup))
                .doOnSubscribe(subscription -> mView.showBusyMask(""))
                .doFinally(() -> mView.dismissBusyMask())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onComplete() {
                        if (subscribe) {
                            Log.d(TAG, "channelSubscription: " + channelDto.name + " subscribed.");
                        } else {
                            Log.d(TAG, "channelSubscription: " + channelDto.name + " un-subscribed.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        if (e instanceof ServiceUnreachableException) {
                            presenter.mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            presenter.mView.warnServerBusy();
                        } else if (e instanceof ClientSideApiRequestException) {
                            presenter.mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void setChannelNotification(ChannelDto channelDto, boolean followed) {
        Log.d(TAG, "setChannelFollowStatus: " + channelDto.name  + " notification: " + followed);
        ChannelPresenter presenter = this;
        Preconditions.checkNotNull(service)
                .followChannel(Preconditions.checkNotNull(channelDto), followed)
                .doOnComplete(() -> loadGroupChannels(currentGroup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> mView.showBusyMask(""))
                .doFinally(() -> mView.dismissBusyMask())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onComplete() {
                        if (followed) {
                            Log.d(TAG, "followChannel: " + channelDto.name + " followed.");
                        } else {
                            Log.d(TAG, "followChannel: " + channelDto.name + " un-followed.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        if (e instanceof ServiceUnreachableException) {
                            presenter.mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            presenter.mView.warnServerBusy();
                        } else if (e instanceof ClientSideApiRequestException) {
                            presenter.mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void subscribeGroupWithDefaultChannels(final GroupDto groupDto) {
        Log.d(TAG, "subscribeGroupWithDefaultChannels: ");
        ChannelPresenter presenter = this;
        Preconditions.checkNotNull(service)
                .joinGroups(Lists.newArrayList(Preconditions.checkNotNull(groupDto)), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE)
                .andThen(service.getSubscribedGroups()
                        .flatMap(groupDtos -> {
                            for (GroupDto dto : groupDtos) {
                                if (groupDto.groupId.equals(dto.groupId)) {
                                    currentGroup = dto;
                                    return Single.just(dto);
                                }
                            }
                            // No matching group ends in NotFoundException. The onError checks do
                            // not cover that type, so the failure is only logged.
                            return Single.error(new NotFoundException());
                        })
                        .doOnSuccess(dto -> loadGroupChannels(dto)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> mView.showBusyMask(""))
                .doFinally(() -> mView.dismissBusyMask())
                .subscribe(new SingleObserver<GroupDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onSuccess(GroupDto groupDto) {
                        // The reload started in doOnSuccess is asynchronous, so the subscribed
                        // state may be shown before the new channel list arrives.
                        mView.showGroupSubscribed(groupDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        if (e instanceof ServiceUnreachableException) {
                            presenter.mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            presenter.mView.warnServerBusy();
                        } else if (e instanceof ClientSideApiRequestException) {
                            presenter.mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void unsubscribeGroup(GroupDto groupDto) {
        Log.d(TAG, "unsubscribeGroup: " + groupDto.name);
        ChannelPresenter presenter = this;
        // The local group record is removed before the server leave, and it stays removed if the
        // leave then fails. The group is then fetched by groupId, stored as currentGroup and
        // reloaded.
        Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Exception {
                        repository.removeGroup(groupDto.id);
                        e.onComplete();
                    }
                })
                .andThen(Preconditions.checkNotNull(service)
                        .leaveGroups(Lists.newArrayList(Preconditions.checkNotNull(groupDto)))
                        .andThen(service.getGroupsById(Lists.newArrayList(groupDto.groupId)))
                        .flatMap(groupDtos -> {
                            for (GroupDto dto: groupDtos) {
                                if (groupDto.groupId.equals(dto.groupId)) {
                                    currentGroup = dto;
                                    return Single.just(dto);
                                }
                            }
                            return Single.error(new NotFoundException());
                        })
                        .doOnSuccess(dto -> loadGroupChannels(dto)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> mView.showBusyMask(""))
                .doFinally(() -> mView.dismissBusyMask())
                .subscribe(new SingleObserver<GroupDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onSuccess(GroupDto groupDto) {
                        mView.showGroupUnsubscribed(groupDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        if (e instanceof ServiceUnreachableException) {
                            presenter.mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            presenter.mView.warnServerBusy();
                        } else if (e instanceof ClientSideApiRequestException) {
                            presenter.mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void onExit() {
        ChannelPresenter presenter = this;
        // subscribeOn the main thread runs showExit there. The lambda reads currentGroup when it
        // runs, so the latest group state is passed on.
        Completable.complete()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> presenter.mView.showExit(currentGroup, currentChannelRequestSource));
    }

    @Override
    public void logSubscribeIfChannelOpenByBulletin(AnalyticsLogger analyticsLogger) {
        // Does nothing when init received no bulletin. Otherwise currentGroup must be set, because
        // its name is passed to the logger.
        if(bulletinDto == null) {
            return;
        }

        analyticsLogger.subscribeByBulletin(bulletinDto, currentGroup.name);
    }

}
