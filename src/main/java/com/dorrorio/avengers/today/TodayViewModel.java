/*
 * Backs the Today screen. Each public action starts one RxJava request on the service inherited
 * from BaseViewModel, runs it on the io scheduler and delivers the result on the main thread into
 * a MutableLiveData that the UI reads through a read-only getter. All operations report progress
 * and outcome through one shared DataStatus LiveData, so its latest value belongs to whichever
 * request set it last. refreshPosts loads the first page of followed posts, falls back to the
 * subscribed groups when that page is empty, and stores the page so loadMorePost can follow its
 * nextPageUrl. Every subscription is added to the inherited disposables container.
 */
package com.dorrorio.avengers.today;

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
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.FollowPostListDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

public class TodayViewModel extends BaseViewModel {
    private String TAG = TodayViewModel.class.getName();

    /**
     * Each getter exposes a field as read-only LiveData; checkNotNull throws on null, and every
     * field it guards is assigned at its declaration.
     */
    public LiveData<DataStatus> getDataStatusLiveData() {
        return Preconditions.checkNotNull(dataStatusLiveData);
    }

    public LiveData<ChannelDto> getTargetChannelLiveData() {
        return Preconditions.checkNotNull(targetChannelLiveData);
    }

    public LiveData<OpenGroupData> getGroupToOpenLiveData() {
        return Preconditions.checkNotNull(groupToOpenLiveData);
    }

    public LiveData<GroupDto> getBulletinGroupLiveData() {
        return Preconditions.checkNotNull(bulletinGroupLiveData);
    }

    public LiveData<List<PostDto>> getTodayPostsLiveData() {
        return Preconditions.checkNotNull(todayPostsLiveData);
    }

    public LiveData<BulletinResponseDto> getBulletinResponseLiveData() {
        return Preconditions.checkNotNull(bulletinResponseLiveData);
    }

    public LiveData<List<PostDto>> getAdditionalPostListLiveData() {
        return Preconditions.checkNotNull(additionalPostListLiveData);
    }

    /**
     * One LiveData carries these values for every operation, and observers branch on the value; an
     * inactive observer sees only the latest one.
     */
    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,
        DATA_STATUS_GOT_TODAY_POST_SUCCESS,
        DATA_STATUS_GOT_EMPTY_TODAY_POST,
        DATA_STATUS_NO_GROUP,
        DATA_STATUS_GOT_TODAY_POST_FAIL,
        DATA_STATUS_OPEN_CHANNEL_SUCCESS,
        DATA_STATUS_OPEN_CHANNEL_FAIL,
        DATA_STATUS_OPEN_GROUP_SUCCESS,

        DATA_STATUS_OPEN_GROUP_FAIL,

        DATA_STATUS_GET_BULLETINS_SUCCESS,

        DATA_STATUS_GET_BULLETINS_FAIL,
        DATA_STATUS_OPEN_GROUP_BY_ID_SUCCESS,
        DATA_STATUS_OPEN_GROUP_BY_ID_FAIL,
        DATA_STATUS_LOAD_MORE_POST_SUCCESS,
        DATA_STATUS_LOAD_MORE_POST_FAIL,
        DATA_STATUS_LOAD_MORE_END
    }

    /**
     * Carried inside OpenGroupData so the observer of groupToOpenLiveData knows why the group is
     * opened; openGroupById passes it through unchanged.
     */
    public enum OpenGroupAction {
        OPEN_BULLETIN_GROUP,
        OPEN_GROUP
    }

    private MutableLiveData<DataStatus> dataStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<ChannelDto> targetChannelLiveData = new MutableLiveData<>();
    private MutableLiveData<OpenGroupData> groupToOpenLiveData = new MutableLiveData<>();
    private MutableLiveData<BulletinResponseDto> bulletinResponseLiveData = new MutableLiveData<>();
    private MutableLiveData<List<PostDto>> todayPostsLiveData = new MutableLiveData<>();
    private MutableLiveData<GroupDto> bulletinGroupLiveData = new MutableLiveData<>();
    /**
     * A plain field rather than LiveData: callers read and write it directly, and it lasts as long
     * as the ViewModel.
     */
    private String keyWord = null;

    /**
     * Last page of followed posts, written by refreshPosts and loadMorePost; loadMorePost reads
     * its nextPageUrl. It stays null until the first refreshPosts response has been posted to the
     * main thread.
     */
    private FollowPostListDto followPostListDto = null;
    private MutableLiveData<List<PostDto>> additionalPostListLiveData = new MutableLiveData<>();

    public TodayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Call on the main thread: doOnSubscribe runs on the subscribing thread, and setValue requires
     * the main thread. showProgress only controls whether PROCESSING is emitted; the result
     * statuses are set either way.
     */
    public void refreshPosts(boolean showProgress) {
        disposables.add(
                Preconditions.checkNotNull(service).getFollowPostList()
                        .map(getFollowPostListDto -> {
                            // Stored on the main thread, scheduled before the empty check, so even
                            // an empty first page records its nextPageUrl.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> followPostListDto = getFollowPostListDto);
                            List<PostDto> postList = getFollowPostListDto.postList;
                            // The map runs on the io thread because it is upstream of observeOn.
                            // An empty first page is turned into NotFoundException so
                            // EmptyPostsHandler can replace it with a groups query.
                            if (postList.isEmpty()) {
                                throw new NotFoundException();
                            }
                            TodayQueryResult todayQueryResult = new TodayQueryResult();
                            todayQueryResult.todayPosts = postList;
                            return todayQueryResult;
                        })
                        // with no posts, load the subscribed groups instead
                        .onErrorResumeNext(new EmptyPostsHandler(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            if (showProgress) {
                                dataStatusLiveData.setValue(DataStatus.DATA_STATUS_PROCESSING);
                            }
                        })
                        .subscribe(todayQueryResult1 -> {
                            // Each path fills one list: the posts path leaves joinedGroups empty,
                            // and the fallback leaves todayPosts empty. Example: no posts and
                            // three subscribed groups gives GOT_EMPTY_TODAY_POST; no posts and no
                            // groups gives NO_GROUP.
                            if (!todayQueryResult1.todayPosts.isEmpty()) {
                                dataStatusLiveData.setValue(DataStatus.DATA_STATUS_GOT_TODAY_POST_SUCCESS);
                            } else if (!todayQueryResult1.joinedGroups.isEmpty()) {
                                dataStatusLiveData.setValue(DataStatus.DATA_STATUS_GOT_EMPTY_TODAY_POST);
                            } else {
                                dataStatusLiveData.setValue(DataStatus.DATA_STATUS_NO_GROUP);
                            }
                            // Set after the status and in every branch, so in the two empty cases
                            // the shown posts are cleared to an empty list.
                            todayPostsLiveData.setValue(todayQueryResult1.todayPosts);
                        }, throwable -> {
                            Log.e(TAG, "onError: ", throwable);
                            // Reached when the post request or the groups fallback fails, or with
                            // any error other than NotFoundException.
                            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_GOT_TODAY_POST_FAIL);
                        }
                ));
    }

    /**
     * Precondition: refreshPosts has already stored a page, because followPostListDto is
     * dereferenced here without a null check.
     */
    public void loadMorePost() {
        // A null or empty nextPageUrl marks the last page, so END is emitted and no request is
        // made.
        if (Strings.isNullOrEmpty(followPostListDto.nextPageUrl)) {
            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_LOAD_MORE_END);
            return;
        }
        disposables.add(
                Preconditions.checkNotNull(service).getMorePostList(followPostListDto.nextPageUrl)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            // Progress is emitted unconditionally here, unlike in refreshPosts.
                            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_PROCESSING);
                        })
                        .subscribe(getFollowPostListDto -> {
                            // Replacing the stored page advances the cursor, so the next call
                            // requests the URL that this page returned.
                            followPostListDto = getFollowPostListDto;
                            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_LOAD_MORE_POST_SUCCESS);
                            // Only the new page's posts are posted; joining them to the list
                            // already shown is up to the observer.
                            additionalPostListLiveData.setValue(getFollowPostListDto.postList);
                        }, throwable -> {
                            Log.e(TAG, "onError: ", throwable);
                            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_LOAD_MORE_POST_FAIL);
                        }));
    }

    /**
     * Fetches every channel of groupId and picks those whose id equals channelId.
     */
    public void openPostChannel(String groupId, String channelId) {
        disposables.add(Preconditions.checkNotNull(service).getChannelsByGroupId(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    dataStatusLiveData.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(groupChannelDto -> {
                    if (groupChannelDto.size() > 0) {
                        //select channel
                        for (int i = 0; i < groupChannelDto.size(); i++) {
                            // The loop does not stop at the first match. For each match the status
                            // is set before the channel, so status observers run before
                            // targetChannelLiveData changes.
                            if (groupChannelDto.get(i).id.equals(channelId)) {
                                dataStatusLiveData.setValue(DataStatus.DATA_STATUS_OPEN_CHANNEL_SUCCESS);
                                targetChannelLiveData.setValue(groupChannelDto.get(i));
                            }
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "onError: ", throwable);
                    dataStatusLiveData.setValue(DataStatus.DATA_STATUS_OPEN_CHANNEL_FAIL);
                }));
    }

    /**
     * Unlike the other loaders, this one emits no PROCESSING status before its request.
     */
    public void getBulletins() {
        disposables.add(Preconditions.checkNotNull(service).getBulletins().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBulletinsResponseDto -> {
                    dataStatusLiveData.setValue(DataStatus.DATA_STATUS_GET_BULLETINS_SUCCESS);
                    bulletinResponseLiveData.setValue(getBulletinsResponseDto);
                }, throwable -> {
                    Log.e(TAG, "getBulletins: ", throwable);
                    dataStatusLiveData.setValue(DataStatus.DATA_STATUS_GET_BULLETINS_FAIL);
                }));
    }

    /**
     * The single id is wrapped in a list for getGroupsById, and only the first returned group is
     * used.
     */
    public void openGroupById(OpenGroupAction action, String groupId) {
        disposables.add(Preconditions.checkNotNull(service).getGroupsById(Lists.newArrayList(groupId)).flatMap(new Function<List<GroupDto>, SingleSource<GroupDto>>() {
            @Override
            public SingleSource<GroupDto> apply(final List<GroupDto> getGroupDtos) throws Exception {
                // An empty result becomes an error, which reaches the error consumer as
                // OPEN_GROUP_BY_ID_FAIL.
                if (getGroupDtos.isEmpty()) {
                    return Single.error(new Exception("Group not found"));
                }

                // Emits the first group synchronously to each subscriber.
                return new Single<GroupDto>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super GroupDto> observer) {
                        observer.onSuccess(getGroupDtos.get(0));
                    }
                };
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_PROCESSING);
        }).subscribe(getGroupDto -> {
            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_OPEN_GROUP_BY_ID_SUCCESS);
            // Pairs the requested action with the loaded group.
            groupToOpenLiveData.setValue(new OpenGroupData(action, getGroupDto));
        }, throwable -> {
            Log.e(TAG, "openGroupById: ", throwable);
            dataStatusLiveData.setValue(DataStatus.DATA_STATUS_OPEN_GROUP_BY_ID_FAIL);
        }));
    }

    /**
     * zipWith subscribes to both requests and combines them only when both succeed. A failure in
     * either one, or the missing-group exception, is only logged and sets no status.
     */
    public void getBulletinGroup(String groupId) {
        disposables.add(Preconditions.checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
                .zipWith(Preconditions.checkNotNull(service).getSubscribedGroups(), (getGroupDtos, getSubscribedGroupDtos) -> {
                    if (getGroupDtos.isEmpty()) {
                        throw new Exception("group not found");
                    }
                    // Membership is decided by GroupDto's equals, and the flag is written onto the
                    // returned group before it is posted.
                    if (getSubscribedGroupDtos.contains(getGroupDtos.get(0))) {
                        getGroupDtos.get(0).setSubscribed(true);
                    } else {
                        getGroupDtos.get(0).setSubscribed(false);
                    }
                    return getGroupDtos.get(0);
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getGroupDto -> bulletinGroupLiveData.setValue(getGroupDto), throwable -> Log.e(TAG, "getBulletinGroup: ", throwable)));
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * This and the following logging methods forward to the logger passed in; the ViewModel keeps
     * no logger of its own.
     */
    public void logCloseBulletin(AnalyticsLogger analyticsLogger, BulletinDto dto) {
        analyticsLogger.closeBulletin(dto);
    }

    public void logClickBulletin(AnalyticsLogger analyticsLogger, BulletinDto dto, boolean isGroup) {
        analyticsLogger.clickBulletin(dto, isGroup);
    }

    public void logDorrorioCenterChannelClick(AnalyticsLogger analyticsLogger, PostDto post) {
        analyticsLogger.clickDorrorioCenterChannel(post);
    }

    public void logDorrorioCenterGroupClick(AnalyticsLogger analyticsLogger, PostDto post) {
        analyticsLogger.clickDorrorioCenterGroup(post);
    }

    public void logDorrorioCenterShareClick(AnalyticsLogger analyticsLogger, PostDto post) {
        analyticsLogger.clickDorrorioCenterShare(post);
    }

    public void logDorrorioCenterPostClick(AnalyticsLogger analyticsLogger, PostDto post) {
        analyticsLogger.clickDorrorioCenterPost(post);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its TodayViewModel.
     */
    public class OpenGroupData {
        private OpenGroupAction OpenGroupAction;
        private GroupDto groupDto;

        public OpenGroupData(OpenGroupAction OpenGroupAction, GroupDto groupDto) {
            this.OpenGroupAction = OpenGroupAction;
            this.groupDto = groupDto;
        }

        public OpenGroupAction getOpenGroupAction() {
            return OpenGroupAction;
        }

        public GroupDto getGroupDto() {
            return groupDto;
        }
    }

    /**
     * Both lists start empty, so the subscriber in refreshPosts can test either one without a null
     * check. The class is non-static, which is why EmptyPostsHandler builds it with viewModel.new.
     */
    class TodayQueryResult {
        List<PostDto> todayPosts = Lists.newArrayList();
        List<GroupDto> joinedGroups = Lists.newArrayList();
    }

    /**
     * A static nested class that holds an explicit viewModel reference to reach service and build
     * TodayQueryResult.
     */
    static class EmptyPostsHandler implements Function<Throwable, SingleSource<? extends TodayViewModel.TodayQueryResult>> {
        final TodayViewModel viewModel;

        EmptyPostsHandler(TodayViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public SingleSource<? extends TodayViewModel.TodayQueryResult> apply(Throwable throwable) throws Exception {
            // Only the NotFoundException thrown for an empty first page triggers the fallback; the
            // groups request is created here, inside the running chain.
            if (throwable instanceof NotFoundException) {
                return viewModel.service.getSubscribedGroups()
                        .map(joinedGroups -> {
                            TodayViewModel.TodayQueryResult todayQueryResult = viewModel.new TodayQueryResult();
                            todayQueryResult.joinedGroups = joinedGroups;
                            return todayQueryResult;
                        });
            }
            // Any other error is re-emitted unchanged, so refreshPosts reports
            // GOT_TODAY_POST_FAIL.
            return Single.error(throwable);
        }
    }
}
