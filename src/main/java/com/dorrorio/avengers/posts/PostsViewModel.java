/*
 * Holds the screen state for one channel's post list and runs its remote and local operations as
 * RxJava chains whose results are published through LiveData. A caller first runs init with a
 * service, then initChannelState with the channel; nearly every other method reads that channel
 * from currentChannel and dereferences it. Each channel operation sets the shared dataStatus to
 * DATA_STATUS_PROCESSING when subscribed, then to its own success or fail value, and puts its data
 * into the matching LiveData. Work is subscribed on the io scheduler, results are delivered on the
 * main thread, and every subscription is added to the inherited disposables.
 */
package com.dorrorio.avengers.posts;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.domain.CheckDomainResultDto;
import com.dorrorio.avengers.model.domain.DomainChannelInfoDto;
import com.dorrorio.avengers.model.domain.DomainConfigDto;
import com.dorrorio.avengers.model.domain.DomainDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.PlatformDto;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends BaseViewModel, from which it takes the service field that init receives and the
 * disposables container that every subscription here is added to.
 */
public class PostsViewModel extends BaseViewModel  {

    private static final String TAG = PostsViewModel.class.getCanonicalName();

    /**
     * One status stream shared by every operation, so two operations running at once overwrite
     * each other and the held value comes from whichever wrote last. It is written with setValue,
     * so it must only be written on the main thread.
     */
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();

    /**
     * Holds true only when the device reports CONNECTED and the internet check then succeeds. It
     * is set by the subscription started in init.
     */
    private MutableLiveData<Boolean> netWorkState = new MutableLiveData<>();

    /**
     * Written only by initChannelState and exposed through getMainFunctionModeLiveData.
     */
    private MutableLiveData<MainFunctionView.Function> mainFunctionMode = new MutableLiveData<>();

    /**
     * The channel that every operation acts on. It is set by initChannelState and replaced by
     * reloadChannelData with the copy the server returns.
     */
    private MutableLiveData<ChannelDto> currentChannel = new MutableLiveData<>();

    /**
     * Rebuilt after a successful loadChannelPosts or reloadChannelData, so observers get the
     * channel, its config and the prompt flag in one update.
     */
    private MutableLiveData<ChannelDetail> currentChannelDetail = new MutableLiveData<>();

    /**
     * Posts from the last successful loadChannelPosts, with the pinned post moved to the front.
     */
    private MutableLiveData<List<PostDto>> postList = new MutableLiveData<>();

    /**
     * Platform names filled by getDomainMultiOptions and getFilterConfigInfo, and seeded with an
     * empty list by the first getPlatformLiveData call.
     */
    private MutableLiveData<List<String>> platforms = new MutableLiveData<>();

    /**
     * Domain channel info published by getFilterConfigInfo.
     */
    private MutableLiveData<DomainChannelInfoDto> filterConfig = new MutableLiveData<>();

    private MutableLiveData<DomainFilterDto> savedFilter = new MutableLiveData<>();

    /**
     * Chosen by loadChannelPosts from the domain config according to the channel group's
     * present.parameter. It stays null until a load sees gamesale or person, and it keeps its old
     * value when the parameter matches neither.
     */
    private DomainConfigDto domainConfigDto;

    private NotifyRepository repository;

    /**
     * Id of the post to show first; a null or empty id means the server order is kept.
     */
    private String stickToTopPostId;

    /**
     * Copy of shouldPopupAddChannelDialog that callers read through isJustCreate; unlike
     * askNotification, it is never cleared here.
     */
    private boolean justCreate = false;

    /**
     * One-shot flag that goes into the ChannelDetail of the first successful loadChannelPosts and
     * is cleared right after, so later loads do not request the notification prompt again.
     */
    private boolean askNotification = false;

    /**
     * Whether the channel was opened as recommended; it is forwarded to the analytics call in
     * logCreateDomainWithNotification.
     */
    private boolean recommended = false;

    public PostsViewModel(@NonNull Application application) {
        super(application);
        // Each view model gets its own NotifyRepository, which only deleteChannel uses, to remove
        // the channel locally.
        this.repository = new NotifyRepository(application);
    }

    /**
     * Exposes the read-only LiveData type, so observers can watch the status but cannot post to
     * it.
     */
    public LiveData<DataStatus> getDataStatusLiveData() {
        return Preconditions.checkNotNull(dataStatus);
    }

    public LiveData<Boolean> getNetworkStateLiveData() {
        return Preconditions.checkNotNull(netWorkState);
    }

    public LiveData<List<PostDto>> getPostListLiveData() {
        return Preconditions.checkNotNull(postList);
    }

    public LiveData<MainFunctionView.Function> getMainFunctionModeLiveData() {
        return Preconditions.checkNotNull(mainFunctionMode);
    }

    public LiveData<ChannelDetail> getChannelDetailLiveData() {
        return Preconditions.checkNotNull(currentChannelDetail);
    }


    public LiveData<ChannelDto> getCurrentChannelLiveData() {
        return Preconditions.checkNotNull(currentChannel);
    }

    public String getStickToTopPostId() {
        return stickToTopPostId;
    }

    public boolean isJustCreate() {
        return justCreate;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public DomainConfigDto getDomainConfigDto() {
        return domainConfigDto;
    }

    @Override
    public void init(DorrorioServiceInterface service) {
        super.init(service);
        // Watches connectivity changes for the life of the view model. Each change becomes a
        // Single of Boolean, and the merged results are posted to netWorkState on the main thread.
        disposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplication().getApplicationContext())
                .flatMapSingle(connection -> {
                        // A CONNECTED link alone is not taken as online: a real internet check
                        // runs on io. If that check errors, it counts as offline instead of ending
                        // the outer connectivity stream.
                        if(connection.state() == NetworkInfo.State.CONNECTED){
                            return ReactiveNetwork.checkInternetConnectivity()
                                       .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                       .onErrorResumeNext(new Function<Throwable, SingleSource<Boolean>>() {
                                           @Override
                                           public SingleSource<Boolean> apply(Throwable throwable) throws Exception {
                                               return Single.just(false);
                                           }
                                       });
                        }else{
                            // Any state other than CONNECTED, such as CONNECTING or DISCONNECTED,
                            // maps straight to false without a network check.
                            return Single.fromCallable(new Callable<Boolean>() {
                                @Override
                                public Boolean call() throws Exception {
                                    return false;
                                }
                            });
                        }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnected) throws Exception {
                        // setValue needs the main thread, which the observeOn above provides.
                        if(isConnected){
                            netWorkState.setValue(true);
                        }else{
                            netWorkState.setValue(false);
                        }
                    }
                }));
    }

    /**
     * Must be called before any load, update, delete or log method, since those read
     * currentChannel.getValue() either unchecked or through checkNotNull. The same
     * shouldPopupAddChannelDialog value seeds justCreate, which persists, and askNotification,
     * which loadChannelPosts consumes once. Call it on the main thread, because it uses setValue.
     */
    public void initChannelState(MainFunctionView.Function mainFunction, ChannelDto channelDto,
                                  String stickToTop, boolean shouldPopupAddChannelDialog, boolean isRecommendedChannel) {
        mainFunctionMode.setValue(mainFunction);
        currentChannel.setValue(channelDto);
        stickToTopPostId = stickToTop;
        justCreate = shouldPopupAddChannelDialog;
        recommended = isRecommendedChannel;
        askNotification = shouldPopupAddChannelDialog;
    }

    /**
     * Runs in order: fetch the domain config, pick domainConfigDto and fetch the channel's posts,
     * move the pinned post first, then on the main thread publish the posts and query whether the
     * channel is a domain channel. refresh is passed to getChannelPosts unchanged. An exception
     * thrown inside these functions, such as a NullPointerException from an unset channel, goes to
     * the error consumer and gives DATA_STATUS_LOAD_POSTS_FAIL.
     */
    public void loadChannelPosts(boolean refresh) {
        this.stickToTopPostId = stickToTopPostId;
        disposables.add(CoreSharedHelper.getInstance().getDomainConfig()
                .flatMap(new Function<DomainDto, SingleSource<List<PostDto>>>() {
                    @Override
                    public SingleSource<List<PostDto>> apply(DomainDto domain) throws Exception{
                        // Only the parameters gamesale and person select a config. A null present,
                        // a null parameter or any other value leaves domainConfigDto as it was, so
                        // a config from an earlier load carries over.
                        if (currentChannel.getValue().group.present != null &&
                            currentChannel.getValue().group.present.parameter != null) {
                            switch (currentChannel.getValue().group.present.parameter) {
                                case "gamesale":
                                    domainConfigDto = domain.gamesaleConfig;
                                    break;
                                case "person":
                                    domainConfigDto = domain.personConfig;
                                    break;
                            }
                        }
                        // checkNotNull throws inside apply, so a missing service or channel ends
                        // in the fail status instead of a crash at the call site.
                        return Preconditions.checkNotNull(service)
                                   .getChannelPosts(Preconditions.checkNotNull(currentChannel.getValue()), refresh);
                    }
                })
                .map(new Function<List<PostDto>, List<PostDto>>() {
                    @Override
                    public List<PostDto> apply(List<PostDto> posts) throws Exception {
                        // With a null or empty pin id, no copy is made and the server list is
                        // returned as is.
                        if(Strings.isNullOrEmpty(stickToTopPostId)){
                            return posts;
                        }else{
                            // move the pinned post to the front
                            List<PostDto> newData = Lists.newArrayList();
                            // Example: posts a, b, c with stickToTopPostId c give c, a, b. If no
                            // id matches, the copy keeps the server order. Each match is inserted
                            // at index 0, so if several posts match, the last one ends up first.
                            for (PostDto post : posts) {
                                if (stickToTopPostId.equals(post.id)) {
                                    newData.add(0, post);
                                } else {
                                    newData.add(post);
                                }
                            }
                            return newData;
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<PostDto>, SingleSource<CheckDomainResultDto>>() {
                    @Override
                    public SingleSource<CheckDomainResultDto> apply(List<PostDto> posts){
                        // Runs on the main thread, so the posts are published before the
                        // domain-channel check starts. A failing check is replaced by an empty
                        // CheckDomainResultDto, so it never turns a successful post load into a
                        // fail status.
                        postList.setValue(posts);
                        return Preconditions.checkNotNull(service).checkIsDomainChannel(currentChannel.getValue().id)
                                   .onErrorResumeNext(Single.just(new CheckDomainResultDto()));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(new Consumer<CheckDomainResultDto>() {
                               @Override
                               public void accept(CheckDomainResultDto checkDomainResultDto) throws Exception {
                                   // The detail is built from the current channel, the
                                   // domainConfigDto chosen in the first step and the pending
                                   // askNotification flag.
                                   currentChannelDetail.setValue(new ChannelDetail(currentChannel.getValue(),
                                                                                   domainConfigDto,
                                                                                   askNotification));
                                   // Cleared only on success, so if the first load fails, the next
                                   // successful load still asks.
                                   askNotification = false;
                                   dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_POSTS_SUCCESS);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "loadChannelPosts: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_POSTS_FAIL);
                            }
                        }));
    }

    /**
     * Fetches the domain channel info, then the platform list for the channel's group parameter,
     * and publishes the platforms. The first service call and its arguments are evaluated when
     * this method runs, so an unset channel, a null group or present, or a null service throws to
     * the caller instead of reaching the error consumer.
     */
    public void getDomainMultiOptions() {
        // A one-element array lets the lambda below store the info, since captured locals must be
        // effectively final.
        final DomainChannelInfoDto info[] = {null};
        disposables.add(Preconditions.checkNotNull(service).getDomainChannelInfo(currentChannel.getValue().group.present.parameter,
                                                        currentChannel.getValue().id)
                .flatMap(new Function<DomainChannelInfoDto, SingleSource<PlatformDto>>() {
                    @Override
                    public SingleSource<PlatformDto> apply(DomainChannelInfoDto channelInfoDto){
                        info[0] = channelInfoDto;
                        // The platform request starts only after the channel info arrives. An
                        // error from either call reaches the fail consumer.
                        return Preconditions.checkNotNull(service).getPlatforms(currentChannel.getValue().group.present.parameter);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(new Consumer<PlatformDto>() {
                               @Override
                               public void accept(PlatformDto platformDto) throws Exception {
                                   // Replaces the whole list with the response's list before the
                                   // success status is posted, so a status observer reads the new
                                   // platforms.
                                   platforms.setValue(platformDto.platforms);
                                   dataStatus.setValue(DataStatus.DATA_STATUS_GET_MULTIOPTIONS_SUCCESS);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "getDomainMultiOptions: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_GET_MULTIOPTIONS_FAIL);
                            }
                        }));
    }

    /**
     * Sends the group parameter, channel id and channel name with the filter. The service returns
     * a Completable, so success carries no data and only the status changes. The channel fields
     * are read when this method runs, so currentChannel must already be set.
     */
    public void updateDomainChannel(DomainFilterDto filterDto){
        disposables.add(Preconditions.checkNotNull(service).updateDomainChannel(this.currentChannel.getValue().group.present.parameter,
                                                       this.currentChannel.getValue().id,
                                                       this.currentChannel.getValue().name,
                                                       filterDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(() -> dataStatus.setValue(DataStatus.DATA_STATUS_UPDATE_CHANNEL_SUCCESS),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "updateDomainChannel: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_UPDATE_CHANNEL_FAIL);
                            }
                        }));
    }

    /**
     * Forwards the current channel and the recommended flag together with the user's notification
     * choice.
     */
    public void logCreateDomainWithNotification(AnalyticsLogger logger, boolean openNotification) {
        logger.createDomainWithNotification(currentChannel.getValue(), recommended, openNotification);
    }

    /**
     * Passes the channel's group, not the channel itself, with the domain name.
     */
    public void logOpenHuntFilter(AnalyticsLogger logger, String domain) {
        logger.openHuntFilter(currentChannel.getValue().group, domain);
    }

    /**
     * Reports the group, the channel name and the chosen platforms. The parameter shadows the
     * platforms field, so the caller's list is sent and not the LiveData.
     */
    public void logUpdateFilter(AnalyticsLogger logger, List<String> platforms) {
        logger.updateFilter(currentChannel.getValue().group, currentChannel.getValue().name, platforms);
    }

    public void logFollowChannelClick(AnalyticsLogger logger) {
        logger.onFollowChannel(currentChannel.getValue());
    }

    /**
     * Reports through the logger's onAddChannel method.
     */
    public void logNotifyChannelClick(AnalyticsLogger logger) {
        logger.onAddChannel(currentChannel.getValue());
    }

    /**
     * Lets callers write the shared status directly, overwriting whatever an operation last
     * posted; call it on the main thread.
     */
    public void setDataStatus(DataStatus dataStatus){
        this.dataStatus.setValue(dataStatus);
    }

    /**
     * SUBSCRIBED calls subscribeChannel(channel, true), and FOLLOWED calls followChannel(channel,
     * false). Any other status does nothing, and a null status throws NullPointerException from
     * the switch. After either call succeeds, observers see PROCESSING,
     * NOTIFICATION_STATE_SUCCESS, PROCESSING again from the reload, and then a LOAD_CHANNEL_DATA
     * result.
     */
    public void setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus status) {
        switch(status){
            case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                disposables.add(Preconditions.checkNotNull(service).subscribeChannel(this.currentChannel.getValue(), true)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                            }
                        })
                        .subscribe(() -> {
                                    dataStatus.setValue(DataStatus.DATA_SET_CHANNEL_NOTIFICATION_STATE_SUCCESS);
                                    // The reload starts only after the server accepts the change,
                                    // so the refetched channel comes after the update.
                                    reloadChannelData();
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e(TAG, "setChannelNotificationStatus: ", throwable);
                                        dataStatus.setValue(DataStatus.DATA_SET_CHANNEL_NOTIFICATION_STATE_FAIL);
                                    }
                                }));
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                disposables.add(Preconditions.checkNotNull(service).followChannel(Preconditions.checkNotNull(this.currentChannel.getValue()), false)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                            }
                        })
                        .subscribe(() -> {
                                    dataStatus.setValue(DataStatus.DATA_SET_CHANNEL_NOTIFICATION_STATE_SUCCESS);
                                    reloadChannelData();
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e(TAG, "setChannelNotificationStatus: ", throwable);
                                        dataStatus.setValue(DataStatus.DATA_SET_CHANNEL_NOTIFICATION_STATE_FAIL);
                                    }
                                }));
                break;
        }
    }

    /**
     * Fetches every channel in the current channel's group and keeps the first one whose id equals
     * the current id. If none matches, NotFoundException goes to the error consumer and
     * currentChannel is left unchanged. On success, the fresh channel replaces currentChannel and
     * a new ChannelDetail is built with the existing domainConfigDto and the prompt flag off.
     */
    public void reloadChannelData(){
        disposables.add(Preconditions.checkNotNull(service).getGroupChannels(Preconditions.checkNotNull(currentChannel.getValue()).group)
                .map(new Function<List<ChannelDto>, ChannelDto>() {
                    @Override
                    public ChannelDto apply(List<ChannelDto> channels) throws Exception {
                        for (ChannelDto channelData : channels) {
                            // The current channel's id must be non-null, or equals throws; that
                            // also ends in DATA_STATUS_LOAD_CHANNEL_DATA_FAIL.
                            if (currentChannel.getValue().id.equals(channelData.id)) {
                                return channelData;
                            }
                        }
                        throw new NotFoundException("Channel id not found: " + currentChannel.getValue().id);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(new Consumer<ChannelDto>() {
                               @Override
                               public void accept(ChannelDto channel) throws Exception {
                                   currentChannel.setValue(channel);
                                   // false here means a reload never shows the notification
                                   // prompt, whatever askNotification holds.
                                   currentChannelDetail.setValue(new ChannelDetail(channel, domainConfigDto, false));
                                   dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "loadChannelData: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_CHANNEL_DATA_FAIL);
                            }
                        }));
    }

    public LiveData<DomainChannelInfoDto> getFilterConfigLiveData(){
        return Preconditions.checkNotNull(filterConfig);
    }

    public LiveData<DomainFilterDto> getSavedFilterLiveData(){
        return Preconditions.checkNotNull(savedFilter);
    }

    /**
     * Seeds an empty list on the first call, so the first value observers get is an empty list
     * rather than no value. It must be called on the main thread, because of setValue.
     */
    public LiveData<List<String>> getPlatformLiveData(){
        if(platforms.getValue() == null){
            platforms.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(platforms);
    }

    /**
     * Runs the same two-call chain as getDomainMultiOptions, but on success it also publishes the
     * channel info. The same synchronous evaluation of the first call means an unset channel
     * throws to the caller.
     */
    public void getFilterConfigInfo() {
        final DomainChannelInfoDto info[] = {null};
        disposables.add(Preconditions.checkNotNull(service).getDomainChannelInfo(currentChannel.getValue().group.present.parameter,
                                                        currentChannel.getValue().id)
                .flatMap(new Function<DomainChannelInfoDto, SingleSource<PlatformDto>>() {
                    @Override
                    public SingleSource<PlatformDto> apply(DomainChannelInfoDto channelInfoDto){
                        // Set before the platform call is subscribed, so info[0] already holds the
                        // channel info when the success consumer runs.
                        info[0] = channelInfoDto;
                        return Preconditions.checkNotNull(service).getPlatforms(currentChannel.getValue().group.present.parameter);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(new Consumer<PlatformDto>() {
                               @Override
                               public void accept(PlatformDto platformDto) throws Exception {
                                   // filterConfig is set before platforms, and both before the
                                   // status, so an observer reacting to LOAD_FILTER_CONFIG_SUCCESS
                                   // can read both values.
                                   filterConfig.setValue(info[0]);
                                   platforms.setValue(platformDto.platforms);
                                   dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_FILTER_CONFIG_SUCCESS);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "getDomainInfo: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_FILTER_CONFIG_FAIL);
                            }
                        }));
    }

    /**
     * Deletes the hunt for this group parameter and channel id on the server. No local data is
     * touched, and currentChannel keeps its value.
     */
    public void deleteHuntChannel(){
        Log.d(TAG, "deleteHunt: ");
        disposables.add(Preconditions.checkNotNull(service).deleteHunt(currentChannel.getValue().group.present.parameter,
                                              currentChannel.getValue().id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        Log.d(TAG, "deleteHuntChannel: DATA_STATUS_PROCESSING");
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(() -> dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_HUNT_CHANNEL_SUCCESS),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "deleteHuntChannel: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_HUNT_CHANNEL_FAIL);
                            }
                        }));
    }

    /**
     * Removes the channel from the local repository first, then calls subscribeChannel(channel,
     * false) on the server, in that order through andThen. The andThen argument is built when this
     * method runs, but its Completable is subscribed only after the local removal completes. If
     * the server call fails, the local removal is not undone.
     */
    public void deleteChannel(){
        Log.d(TAG, "deleteChannel: ");
        disposables.add(Completable.create(new io.reactivex.CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // Runs on io because of the subscribeOn below, which keeps repository work
                        // off the main thread. getValue may be read from a background thread. An
                        // exception here is caught by Completable.create and sent to the error
                        // consumer, so the server call is skipped.
                        repository.removeChannel(currentChannel.getValue().id);
                        emitter.onComplete();
                    }
                })
                .andThen(Preconditions.checkNotNull(service).subscribeChannel(currentChannel.getValue(), false))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        Log.d(TAG, "deleteChannel: DATA_STATUS_PROCESSING");
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(() -> dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_CHANNEL_SUCCESS),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "deleteChannel: ", throwable);
                                dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_CHANNEL_FAIL);
                            }
                        }));
    }

    /**
     * Values posted to dataStatus: PROCESSING when an operation is subscribed, then the SUCCESS or
     * FAIL value named after the operation that finished.
     */
    public enum DataStatus{
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,
        DATA_STATUS_LOAD_POSTS_SUCCESS,
        DATA_STATUS_LOAD_POSTS_FAIL,
        DATA_STATUS_GET_MULTIOPTIONS_SUCCESS,
        DATA_STATUS_GET_MULTIOPTIONS_FAIL,
        DATA_STATUS_UPDATE_CHANNEL_SUCCESS,
        DATA_STATUS_UPDATE_CHANNEL_FAIL,
        DATA_SET_CHANNEL_NOTIFICATION_STATE_SUCCESS,
        DATA_SET_CHANNEL_NOTIFICATION_STATE_FAIL,
        DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS,
        DATA_STATUS_LOAD_CHANNEL_DATA_FAIL,
        DATA_STATUS_GET_PLATFORMS_SUCCESS,
        DATA_STATUS_GET_PLATFORMS_FAIL,
        DATA_STATUS_LOAD_FILTER_CONFIG_SUCCESS,
        DATA_STATUS_LOAD_FILTER_CONFIG_FAIL,
        DATA_STATUS_DELETE_HUNT_CHANNEL_SUCCESS, DATA_STATUS_DELETE_HUNT_CHANNEL_FAIL,
        DATA_STATUS_DELETE_CHANNEL_SUCCESS, DATA_STATUS_DELETE_CHANNEL_FAIL
    }

    /**
     * Value holder with no setters, posted through currentChannelDetail so the channel, its domain
     * config and the prompt flag arrive together.
     */
    public static class ChannelDetail{
        private ChannelDto channelDto;

        private DomainConfigDto domainConfigDto;

        /**
         * True only in the detail from a successful loadChannelPosts while askNotification is
         * still set; reloadChannelData always passes false.
         */
        private boolean showNotificationConfirm;

        public ChannelDetail(ChannelDto channelDto,
                             DomainConfigDto domainConfigDto,
                             boolean showNotificationConfirm) {
            this.channelDto = channelDto;
            this.domainConfigDto = domainConfigDto;
            this.showNotificationConfirm = showNotificationConfirm;
        }

        public ChannelDto getChannelDto() {
            return channelDto;
        }

        /**
         * May be null when no load has yet matched gamesale or person.
         */
        public DomainConfigDto getDomainConfigDto() {
            return domainConfigDto;
        }

        public boolean isShowNotificationConfirm() {
            return showNotificationConfirm;
        }
    }
}
