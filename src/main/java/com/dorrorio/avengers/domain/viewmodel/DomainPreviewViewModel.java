/*
 * Backs a hunt preview screen: it loads preview results, platform lists and a domain config,
 * creates a hunt and finds the channel that hunt produced, and exposes each result through
 * LiveData for an observing view. Each of the four requests is subscribed on an I/O thread,
 * delivers on the Android main thread, and is added to disposables. All of them report their
 * outcome through the single shared dataStatus, so the value seen last belongs to whichever
 * request finished last. The analytics methods take the logger as an argument and only forward to
 * it, except logStartHunt, which also reads the current preview.
 */
package com.dorrorio.avengers.domain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.domain.CreateHuntResultDto;
import com.dorrorio.avengers.model.domain.DomainConfigDto;
import com.dorrorio.avengers.model.domain.DomainDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.DomainPreviewDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

public class DomainPreviewViewModel extends BaseViewModel {
    private static final String TAG = DomainPreviewViewModel.class.getCanonicalName();

    /**
     * Outcomes published through dataStatus, with a SUCCESS and FAIL pair for each request.
     * PROCESSING is set only while the preview and platform requests are subscribed;
     * createHuntGame sets just its SUCCESS or FAIL.
     */
    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,

        DATA_STATUS_GET_PLATFORMS_SUCCESS,
        DATA_STATUS_GET_PLATFORMS_FAIL,

        DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_SUCCESS,
        DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_FAIL,

        DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS,
        DATA_STATUS_GET_HUNT_PREVIEW_FAIL,

        DATA_STATUS_CREATE_HUNT_GAME_SUCCESS,
        DATA_STATUS_CREATE_HUNT_GAME_FAIL
    }

    /**
     * Latest preview list. It is null before any load and after clearPreviewData, and logStartHunt
     * counts null as an empty preview.
     */
    private MutableLiveData<List<DomainPreviewDto>> preview = new MutableLiveData<>();

    /**
     * Shared by all requests, so a request that finishes later overwrites the status of an earlier
     * one. It stays null until getDataStatusLiveData or a request sets it.
     */
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();

    /**
     * Holds the matched channel after a successful createHuntGame and is exposed through
     * getCreateChannelIdLiveData.
     */
    private MutableLiveData<ChannelDto> createChannelDto = new MutableLiveData<>();

    /**
     * This field and currentSelectedPlatform are written only through their setters; this class
     * stores and exposes them but never reads them itself.
     */
    private MutableLiveData<DomainFilterDto> savedFilter = new MutableLiveData<>();

    private MutableLiveData<List<String>> currentSelectedPlatform = new MutableLiveData<>();

    private MutableLiveData<List<String>> platforms = new MutableLiveData<>();

    /**
     * Set by getHuntDefaultPreview from the domain config that matches the group's parameter.
     */
    private MutableLiveData<DomainConfigDto> domainConfigDto = new MutableLiveData<>();

    /**
     * The channel returned by createHunt, kept between the stages of createHuntGame.
     * getHuntChannelsWithoutGroup reads its groupId and the matching step reads its id, so it must
     * be set before either runs.
     */
    private ChannelDto createHuntChannelDto = null;

    /**
     * A non-null value marks the screen as opened from a bulletin.
     */
    private BulletinDto bulletinDto = null;

    public DomainPreviewViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearPreviewData() {
        preview.setValue(null);
    }

    public LiveData<DataStatus> getDataStatusLiveData() {
        // Seeds NONE on first access so a new observer gets a value at once. Because this uses
        // setValue, the first call must be made on the main thread.
        if (dataStatus.getValue() == null) {
            dataStatus.setValue(DataStatus.DATA_STATUS_NONE);
        }
        return Preconditions.checkNotNull(dataStatus);
    }

    public void getHuntDefaultPreview(String keyword, GroupDto group, AnalyticsLogger analyticsLogger) {
        Log.d(TAG, "getHuntDefaultPreview: ");

        // Runs in two stages: load the domain config, then store the matching config and request
        // the unfiltered preview for the keyword.
        disposables.add(CoreSharedHelper.getInstance().getDomainConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DomainDto, SingleSource<List<DomainPreviewDto>>>() {
                    // This callback runs after observeOn(mainThread), which is why it may call
                    // setValue on domainConfigDto.
                    @Override
                    public SingleSource<List<DomainPreviewDto>> apply(DomainDto domainDto) throws Exception {
                        // Only person and gamesale select a config. For any other parameter
                        // domainConfigDto keeps its previous value, and the preview request still
                        // runs.
                        switch (group.present.parameter) {
                            case "person":
                                domainConfigDto.setValue(domainDto.personConfig);
                                break;
                            case "gamesale":
                                domainConfigDto.setValue(domainDto.gamesaleConfig);
                                break;
                        }

                        // Passes null for the platform and both price bounds, so this is the
                        // default, unfiltered preview, unlike getHuntPreview.
                        return Preconditions.checkNotNull(service).getHuntPreview(group.present.parameter, keyword, null, null, null)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .doOnSubscribe(subscription -> {
                    // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
                    // this method; that call must come from the main thread for this setValue to
                    // succeed.
                    Log.d(TAG, "getHuntDefaultPreview: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(domainPreviewDtoList -> {
                    // An empty result still counts as a success: it is logged as an empty view,
                    // then stored and reported like any other list.
                    if (domainPreviewDtoList.size() == 0){
                        logShowEmptyView(analyticsLogger, group, keyword);
                    }

                    preview.setValue(domainPreviewDtoList);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_SUCCESS);
                }, throwable -> {
                    // On failure preview keeps its previous value; only the status changes.
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_FAIL);
                    Log.e(TAG, "getHuntDefaultPreview: ", throwable);
                })
        );
    }

    public void createHuntGame(String keyword, GroupDto group, boolean isMember, DomainFilterDto domainFilterDto) {
        Log.d(TAG, "createHunt: ");
        // Runs in three stages: create the hunt, fetch the channel list the new channel should be
        // in, then pick the created channel out of that list. Any stage failing ends in
        // CREATE_HUNT_GAME_FAIL.
        disposables.add(Preconditions.checkNotNull(service).createHunt(group.present.parameter, keyword, domainFilterDto)
                .flatMap((Function<CreateHuntResultDto, SingleSource<List<ChannelDto>>>) createHuntResultDto -> {
                    createHuntChannelDto = createHuntResultDto.channel;
                    // For members, channels are listed straight from the given group. Otherwise
                    // the group is looked up from the created channel's groupId.
                    if(isMember){
                        return getHuntChannelsWithGroup(group);
                    }
                    return getHuntChannelsWithoutGroup();
                })
                .flatMap((Function<List<ChannelDto>, SingleSource<ChannelDto>>) channelDtoList ->
                        Single.create(emitter -> {
                            // Fails before the search when the created channel's id does not pass
                            // the Strings.isNullOrEmpty check; otherwise emits the first listed channel with that
                            // id, or fails if none matches.
                            if(Strings.isNullOrEmpty(createHuntChannelDto.id)){
                                emitter.onError(new Exception("createHuntChannelId is null"));
                                return;
                            }
                            for(ChannelDto channelDto: channelDtoList){
                                if(createHuntChannelDto.id.equals(channelDto.id)){
                                    emitter.onSuccess(channelDto);
                                    return;
                                }
                            }
                            emitter.onError(new Exception("Hunt channel not found"));
                        })
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelDto -> {
                    // The status is set before the channel. Because setValue notifies active
                    // observers at once, dataStatus observers run while createChannelDto still
                    // holds its earlier value.
                    dataStatus.setValue(DataStatus.DATA_STATUS_CREATE_HUNT_GAME_SUCCESS);
                    createChannelDto.setValue(channelDto);
                }, throwable -> {
                    Log.e(TAG, "createHunt: ", throwable);
                    dataStatus.setValue(DataStatus.DATA_STATUS_CREATE_HUNT_GAME_FAIL);
                })
        );
    }

    private Single<List<ChannelDto>> getHuntChannelsWithGroup(GroupDto groupDto) {
        Log.d(TAG, "getHuntChannelsWithGroup: ");
        return Preconditions.checkNotNull(service).getChannelsByGroupId(groupDto.groupId);
    }

    /**
     * Resolves the created channel's groupId to a group, then lists that group's channels. Only
     * the first returned group is used, and an empty lookup fails the chain. This relies on
     * createHuntChannelDto having been set first.
     */
    private Single<List<ChannelDto>> getHuntChannelsWithoutGroup() {
        Log.d(TAG, "getHuntChannelsWithoutGroup: ");
        return Preconditions.checkNotNull(service).getGroupsById(Lists.newArrayList(createHuntChannelDto.groupId))
                .flatMap((Function<List<GroupDto>, SingleSource<List<ChannelDto>>>) groupDtoList -> {
                    if(groupDtoList.size() > 0){
                        return Preconditions.checkNotNull(service).getChannelsByGroupId(groupDtoList.get(0).groupId);
                    }
                    return Single.error(new Exception("domain group not found"));
                });
    }

    public LiveData<List<DomainPreviewDto>> getPreviewLiveData() {
        return Preconditions.checkNotNull(preview);
    }

    public LiveData<ChannelDto> getCreateChannelIdLiveData() {
        return Preconditions.checkNotNull(createChannelDto);
    }

    /**
     * Seeds an empty DomainConfigDto so observers get a non-null config before
     * getHuntDefaultPreview loads one.
     */
    public LiveData<DomainConfigDto> getDomainConfigLiveData() {
        if (domainConfigDto.getValue() == null) {
            domainConfigDto.setValue(new DomainConfigDto());
        }
        return Preconditions.checkNotNull(domainConfigDto);
    }

    public void getHuntPreview(String groupNameId, GroupDto group, DomainFilterDto domainFilterDto, AnalyticsLogger analyticsLogger) {
        Log.d(TAG, "getHuntPreview: ");

        // Joins the selected platforms with commas and removes the trailing comma: ["a", "b"]
        // builds "a,b," and becomes "a,b". A null filter, a null list or an empty list leaves the
        // empty string, which the next step turns into null so that no platform is sent.
        String platform = "";
        if (domainFilterDto != null && domainFilterDto.platform != null && domainFilterDto.platform.size() > 0) {
            for (String pf : domainFilterDto.platform) {
                platform += pf + ",";
            }
            platform = platform.substring(0, platform.length() - 1);
        }
        platform = (platform.length() == 0) ? null : platform;

        // Each bound is taken only when the filter, its priceRange and that bound are all
        // non-null. Otherwise null is sent, so either side of the range can be left open.
        Integer priceLowBound = (domainFilterDto != null && domainFilterDto.priceRange != null && domainFilterDto.priceRange.getPriceLowBound() != null)
                ? domainFilterDto.priceRange.getPriceLowBound() : null;

        Integer priceUpBound = (domainFilterDto != null && domainFilterDto.priceRange != null && domainFilterDto.priceRange.getPriceUpBound() != null)
                ? domainFilterDto.priceRange.getPriceUpBound() : null;

        // Uses the same endpoint as getHuntDefaultPreview, here with groupNameId as the keyword
        // plus the filter values. Empty results are logged the same way but reported as
        // GET_HUNT_PREVIEW_SUCCESS.
        disposables.add(Preconditions.checkNotNull(service).getHuntPreview(group.present.parameter, groupNameId, platform, priceLowBound, priceUpBound)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    Log.d(TAG, "getHuntPreview: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(domainPreviewDtoList -> {
                    if (domainPreviewDtoList.size() == 0){
                        logShowEmptyView(analyticsLogger, group, groupNameId);
                    }

                    preview.setValue(domainPreviewDtoList);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS);
                }, throwable -> {
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_HUNT_PREVIEW_FAIL);
                    Log.e(TAG, "getHuntPreview: ", throwable);
                })
        );
    }

    public LiveData<List<String>> getCurrentSelectedPlatformLiveData() {
        // Seeds an empty list so observers do not see null before a selection is made;
        // setCurrentSelectedPlatform can still store null later.
        if (currentSelectedPlatform.getValue() == null) {
            currentSelectedPlatform.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(currentSelectedPlatform);
    }

    public LiveData<DomainFilterDto> getSavedFilterLiveData() {
        return Preconditions.checkNotNull(savedFilter);
    }

    public LiveData<List<String>> getPlatformLiveData() {
        // Stays empty until loadPlatformList delivers a list.
        if (platforms.getValue() == null) {
            platforms.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(platforms);
    }

    public void loadPlatformList(String groupName) {
        Log.d(TAG, "loadPlatformList: ");

        // On success platforms is replaced with the returned list; on failure the previous list
        // stays.
        disposables.add(Preconditions.checkNotNull(service).getPlatforms(groupName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    Log.d(TAG, "loadPlatformList: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(platformDto -> {
                    platforms.setValue(platformDto.platforms);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_PLATFORMS_SUCCESS);
                }, throwable -> {
                    Log.e(TAG, "loadPlatformList: ", throwable);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_PLATFORMS_FAIL);
                }));
    }

    public void logShowEmptyView(AnalyticsLogger analyticsLogger, GroupDto group, String target){
        analyticsLogger.showEmptyView(group, target);
    }

    public void logOpenFilter(AnalyticsLogger analyticsLogger,GroupDto group, String target){
        analyticsLogger.openHuntFilter(group, target);
    }

    public void logStartHunt(AnalyticsLogger analyticsLogger,GroupDto group, String target, boolean isMember){
        // The last argument is true when the preview is null (never loaded, or cleared) or has no
        // items.
        List<DomainPreviewDto> currentPreview = getPreviewLiveData().getValue();
        analyticsLogger.startHunt(group, target, isMember, currentPreview == null || currentPreview.size() <= 0);
    }

    public void logClickHuntPost(AnalyticsLogger analyticsLogger,GroupDto group, String target, String channelId){
        analyticsLogger.clickHuntPost(group, target, channelId);
    }

    public void setDataStatus(DataStatus status) {
        dataStatus.setValue(status);
    }

    public void setCurrentSelectedPlatform(List<String> selectedPlatform) {
        currentSelectedPlatform.setValue(selectedPlatform);
    }

    public void setSavedFilter(DomainFilterDto filter) {
        savedFilter.setValue(filter);
    }

    public void setBulletinDto(BulletinDto bulletinDto) {
        this.bulletinDto = bulletinDto;
    }

    /**
     * True once setBulletinDto has been given a non-null bulletin; passing null sets it back to
     * false.
     */
    public boolean isDomainOpenByBulletin(){
        return bulletinDto != null;
    }

    public void logBackButtonClick(AnalyticsLogger analyticsLogger,GroupDto group, String target){
        analyticsLogger.clickBackButtonOnPreviewPage(group, target);
    }

    /**
     * Passes bulletinDto as is, which is null unless setBulletinDto was called with a bulletin.
     */
    public void logSubscribeIfDomainOpenByBulletin(AnalyticsLogger analyticsLogger){
        analyticsLogger.subscribeDomainByBulletin(bulletinDto);
    }
}
