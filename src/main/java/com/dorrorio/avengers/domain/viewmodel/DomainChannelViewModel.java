/*
 * A ViewModel for a group screen: it resolves a group, loads its channels and changes follow or
 * delete state through the service, reporting each step as a DataStatus value plus LiveData for
 * the group, channels, hunt limit and connectivity. init must run first, since every load uses the
 * service that init hands to the base class. loadGroupInfo (or showPreview) must come before
 * loadHuntGameChannels, because it sets domainGroupExist, domainHuntLimit and groupInfoLiveData.
 * Every request adds its subscription to the inherited disposables and sets PROCESSING when
 * subscribed, then one success or fail status on the main thread.
 */
package com.dorrorio.avengers.domain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.DomainNotFoundException;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.domain.CheckDomainResultDto;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DomainChannelViewModel extends BaseViewModel {

    private final static String TAG = DomainChannelViewModel.class.getName();
    /**
     * Holds either the GroupDto fetched by loadGroupInfo or, as a fallback, the
     * RecommendationGroupDto itself; loadHuntGameChannels reads its groupId and deleteHunt reads
     * its present.parameter.
     */
    private MutableLiveData<GroupDto> groupInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ChannelDto>> domainChannelList = new MutableLiveData<>();
    /**
     * Emitted together with channel loads so observers can compare the hunt limit against the
     * current channel count.
     */
    private MutableLiveData<DomainHuntLimitState> domainHuntLimitState = new MutableLiveData<>();
    /**
     * Written only by the connectivity watcher started in init, apart from the default seeded by
     * its getter.
     */
    private MutableLiveData<Boolean> netWorkState = new MutableLiveData<>();
    private MutableLiveData<String> searchTarget = new MutableLiveData<>();
    private MutableLiveData<MainFunctionView.Function> mainFunctionMode = new MutableLiveData<>();

    /**
     * Returned as MutableLiveData, so observers may also write it; showPreview sets it after its
     * delay.
     */
    private MutableLiveData<String> dynamicLinkSearchKeyword = new MutableLiveData<>();

    /**
     * One stream shared by all operations, so overlapping requests overwrite each other's status
     * and the last write wins.
     */
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();
    /**
     * Saved inside the zip combiner so the later flatMap can match returned groups against its
     * groupId.
     */
    private CheckDomainResultDto checkDomainResult = null;
    /**
     * Stays 0 until loadGroupInfo picks a value, and is 0 for any presentation parameter other
     * than "gamesale" or "person".
     */
    private int domainHuntLimit = 0;
    /**
     * Set true only when a fetched group matches the checked groupId; it decides which branch
     * loadHuntGameChannels takes.
     */
    private boolean domainGroupExist = false;
    /**
     * Last dto passed to showPreview or loadGroupInfo, kept even when the lookup fails.
     */
    private RecommendationGroupDto currentGroupInfoDto = null;

    public DomainChannelViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDynamicLinkSearchKeywordLiveData() {
        return dynamicLinkSearchKeyword;
    }

    public LiveData<MainFunctionView.Function> getMainFunctionModeLiveData() {
        return Preconditions.checkNotNull(mainFunctionMode);
    }

    public LiveData<DataStatus> getDataStatusLiveData() {
        return Preconditions.checkNotNull(dataStatus);
    }

    public LiveData<GroupDto> getGroupInfoLiveData() {
        return Preconditions.checkNotNull(groupInfoLiveData);
    }

    public LiveData<List<ChannelDto>> getHuntChannelLiveData() {
        // Seeds an empty list on first read so observers never receive a null channel list before
        // the first load.
        if (domainChannelList.getValue() == null) {
            domainChannelList.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(domainChannelList);
    }

    public LiveData<DomainHuntLimitState> getDomainLimitLiveData() {
        return Preconditions.checkNotNull(domainHuntLimitState);
    }

    public LiveData<Boolean> getNetworkStateLiveData() {
        // Seeds true so the UI assumes it is online until the watcher reports otherwise.
        if (netWorkState.getValue() == null) {
            netWorkState.setValue(true);
        }
        return Preconditions.checkNotNull(netWorkState);
    }

    public LiveData<String> getSearchTargetLiveData() {
        return Preconditions.checkNotNull(searchTarget);
    }

    public void setMainFunctionMode(MainFunctionView.Function mode) {
        mainFunctionMode.setValue(mode);
    }

    public void loadHuntGameChannels() {
        Log.d(TAG, "loadHuntGameChannels: ");
        if (domainGroupExist) {
            // Relies on groupInfoLiveData holding the group fetched by loadGroupInfo; a null value
            // here throws before the request starts.
            disposables.add(Preconditions.checkNotNull(service).getChannelsByGroupId(groupInfoLiveData.getValue().groupId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(subscription -> {
                        // doOnSubscribe sits after subscribeOn, so it runs on the subscribing
                        // thread; setValue requires that to be the main thread.
                        Log.d(TAG, "loadHuntGameChannels: DATA_STATUS_PROCESSING");
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    })
                    .subscribe(channels -> {
                        dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_GAME_CHANNEL_SUCCESS);
                        domainChannelList.setValue(channels);
                        // Example: a limit of 5 and 3 returned channels emits
                        // DomainHuntLimitState(5, 3).
                        domainHuntLimitState.setValue(new DomainHuntLimitState(domainHuntLimit, channels.size()));
                    }, e -> {
                        Log.e(TAG, "onError: loadHuntGameChannels failed", e);
                        dataStatus.setValue(DataStatus.DATA_STATUS_LOAD_GAME_CHANNEL_FAIL);
                    }));
        } else {
            // With no group resolved, the status reports a missing domain and the count is 0
            // against whatever limit was last computed.
            dataStatus.setValue(DataStatus.DATA_STATUS_DOMAIN_NOT_EXIST);
            domainHuntLimitState.setValue(new DomainHuntLimitState(domainHuntLimit, 0));
        }
    }

    public void showPreview(RecommendationGroupDto currentGroupInfoDto, String keyword) {
        this.currentGroupInfoDto = currentGroupInfoDto;
        // The subscribeOn nearest the source decides where create runs, so this body runs on the
        // main thread, where setValue is allowed.
        disposables.add(Completable.create(emitter -> {
            // Marks the group as non-domain, so a later loadHuntGameChannels reports
            // DATA_STATUS_DOMAIN_NOT_EXIST.
            this.domainGroupExist = false;
            // Copies the recommendation image into backgroundImage on the passed object itself,
            // the same fallback loadGroupInfo uses on errors.
            currentGroupInfoDto.backgroundImage = currentGroupInfoDto.recommendationBackgroundImage;
            groupInfoLiveData.setValue(currentGroupInfoDto);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING))
                .subscribe(() -> {
                    // The keyword is published only after the 500 ms delay, once the group info
                    // has been set.
                    dynamicLinkSearchKeyword.setValue(keyword);
                    dataStatus.setValue(DataStatus.DATA_STATUS_SET_GROUP_INFO_SUCCESS);
                }, e -> Log.e(TAG, "showPreview: ", e))
        );
    }

    public void loadGroupInfo(RecommendationGroupDto currentGroupInfoDto) {
        Log.d(TAG, "loadGroupInfo: " + currentGroupInfoDto);
        this.currentGroupInfoDto = currentGroupInfoDto;
        // zipWith waits for both the domain config and the domain check; if either fails, the
        // whole chain goes to the error handler.
        disposables.add(CoreSharedHelper.getInstance().getDomainConfig()
                .zipWith(service.checkIsDomainGroup(Preconditions.checkNotNull(currentGroupInfoDto).groupId),
                        (domainConfig, checkDomainResult) -> {
                            // The hunt limit depends on the group's presentation type
                            switch (currentGroupInfoDto.present.parameter) {
                                // Example: a parameter of "person" takes personConfig.huntMax,
                                // while "gamesale" takes gamesaleConfig.huntMax.
                                case "gamesale":
                                    domainHuntLimit = domainConfig.gamesaleConfig.huntMax;
                                    break;
                                case "person":
                                    domainHuntLimit = domainConfig.personConfig.huntMax;
                                    break;
                                default:
                                    domainHuntLimit = 0;
                                    break;
                            }
                            this.checkDomainResult = checkDomainResult;
                            // An empty or null groupId means the group is not a domain; the
                            // exception is handled in onError as a preview-style success, not a
                            // failure.
                            if (Strings.isNullOrEmpty(checkDomainResult.groupId)) {
                                throw new DomainNotFoundException();
                            }
                            return checkDomainResult;
                        })
                .flatMap(checkDomainResult -> Preconditions.checkNotNull(service).getGroupsById(Lists.newArrayList(checkDomainResult.groupId)))
                .flatMap(groups -> {
                    // Only a group whose id matches exactly sets domainGroupExist; extra or
                    // non-matching groups are ignored.
                    for (GroupDto group : groups) {
                        if (checkDomainResult.groupId.equals(group.groupId)) {
                            domainGroupExist = true;
                            return Single.just(group);
                        }
                    }
                    // No match ends in a generic error, which the error handler turns into
                    // DATA_STATUS_SET_GROUP_INFO_FAIL.
                    return Single.error(new Exception("Group not found"));
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    Log.d(TAG, "loadGroupInfo: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(groupDto -> {
                    groupInfoLiveData.setValue(groupDto);
                    dataStatus.setValue(DataStatus.DATA_STATUS_SET_GROUP_INFO_SUCCESS);
                }, e -> {
                    // Both branches fall back to showing the recommendation dto and clear
                    // domainGroupExist; they differ only in the status and the logging.
                    if (e instanceof DomainNotFoundException) {
                        this.domainGroupExist = false;
                        currentGroupInfoDto.backgroundImage = currentGroupInfoDto.recommendationBackgroundImage;
                        groupInfoLiveData.setValue(currentGroupInfoDto);
                        dataStatus.setValue(DataStatus.DATA_STATUS_SET_GROUP_INFO_SUCCESS);
                    } else {
                        Log.e(TAG, "onError: ", e);
                        this.domainGroupExist = false;
                        currentGroupInfoDto.backgroundImage = currentGroupInfoDto.recommendationBackgroundImage;
                        groupInfoLiveData.setValue(currentGroupInfoDto);
                        dataStatus.setValue(DataStatus.DATA_STATUS_SET_GROUP_INFO_FAIL);
                    }
                }));
    }

    public void setChannelNotification(ChannelDto channelDto, boolean open) {
        Log.d(TAG, "setChannelNotification: ");
        // Sends the follow or unfollow request for the channel; only the status reports the
        // outcome, and the error is not logged.
        disposables.add(Preconditions.checkNotNull(service)
                .followChannel(Preconditions.checkNotNull(channelDto), open)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    Log.d(TAG, "setChannelNotification: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(() -> {
                    dataStatus.setValue(DataStatus.DATA_STATUS_CHANGE_NOTIFICATION_SUCCESS);
                }, e -> {
                    dataStatus.setValue(DataStatus.DATA_STATUS_CHANGE_NOTIFICATION_FAIL);
                }));
    }

    public void deleteHunt(String channelId) {
        Log.d(TAG, "deleteHunt: ");
        // Needs groupInfoLiveData to hold a value, since its presentation parameter is sent along
        // with the channel id.
        disposables.add(Preconditions.checkNotNull(service)
                .deleteHunt(groupInfoLiveData.getValue().present.parameter, channelId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Log.d(TAG, "deleteHunt: DATA_STATUS_PROCESSING");
                        dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                    }
                })
                .subscribe(() -> {
                    dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_HUNT_SUCCESS);
                }, e -> {
                    Log.e(TAG, "deleteHunt: ", e);
                    dataStatus.setValue(DataStatus.DATA_STATUS_DELETE_HUNT_FAIL);
                }));
    }

    public void logClickAddHuntButton(AnalyticsLogger logger, boolean fromDomainPage) {
        // Passes the current group value, which is null if no group has been loaded or previewed
        // yet.
        logger.clickAddHuntButton(getGroupInfoLiveData().getValue(), fromDomainPage);
    }

    public void setSearchTarget(String target) {
        this.searchTarget.setValue(target);
    }

    @Override
    public void init(DorrorioServiceInterface service) {
        super.init(service);
        // Watch connectivity and check internet access whenever a connection is established
        disposables.add(
                com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(getApplication().getApplicationContext())
                        .flatMapSingle(connectionType -> {
                            // Only a CONNECTED state triggers a real internet check; if that check
                            // fails, it counts as offline instead of ending the stream.
                            if (connectionType.state() == NetworkInfo.State.CONNECTED) {
                                return com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.checkInternetConnectivity()
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .onErrorResumeNext(throwable -> Single.just(false));
                            }
                            // Any other connection state maps straight to offline, with no check
                            // made.
                            return Single.fromCallable(() -> false);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(connected -> {
                            if (connected)
                                netWorkState.setValue(true);
                            else
                                netWorkState.setValue(false);
                        })
        );
    }

    public boolean isDomainGroupExist() {
        return domainGroupExist;
    }

    public RecommendationGroupDto getCurrentGroupInfoDto() {
        return currentGroupInfoDto;
    }

    /**
     * Each request sets PROCESSING when subscribed, then one matching SUCCESS or FAIL value;
     * DATA_STATUS_NONE is never set by this class.
     */
    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,
        DATA_STATUS_LOAD_GAME_CHANNEL_SUCCESS,
        DATA_STATUS_LOAD_GAME_CHANNEL_FAIL,
        DATA_STATUS_DOMAIN_NOT_EXIST,
        DATA_STATUS_SET_GROUP_INFO_SUCCESS,
        DATA_STATUS_SET_GROUP_INFO_FAIL,
        DATA_STATUS_DELETE_HUNT_SUCCESS,
        DATA_STATUS_DELETE_HUNT_FAIL,
        DATA_STATUS_CHANGE_NOTIFICATION_SUCCESS,
        DATA_STATUS_CHANGE_NOTIFICATION_FAIL,
    }

    /**
     * An immutable pair, since it has no setters: the hunt limit from the domain config and the
     * number of channels loaded at that moment.
     */
    public static class DomainHuntLimitState {
        private int limit;
        private int channelCount;

        public DomainHuntLimitState(int limit, int channelCount) {
            this.limit = limit;
            this.channelCount = channelCount;
        }

        public int getLimit() {
            return limit;
        }

        public int getChannelCount() {
            return channelCount;
        }
    }
}
