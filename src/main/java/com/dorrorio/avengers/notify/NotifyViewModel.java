/*
 * Runs the notification centre's data side. It fetches today's and earlier days' notifies,
 * bulletins, posts, groups and channels through the service, merges each notify with the read and
 * removed flags kept by NotifyRepository, and publishes the results through LiveData for the UI.
 * Network and database work is subscribed on the RxJava io scheduler, and results reach LiveData
 * after observeOn the Android main thread. All operations report through the single dataStatus
 * LiveData, so whichever finishes last decides its value. Notify lists are grouped by channel in
 * sortNotifyDataSet, which also fills the channel id to name table read by channelIdToChannelName.
 */
package com.dorrorio.avengers.notify;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static com.dorrorio.avengers.notify.NotifyViewModel.DataStatus.*;
import static com.dorrorio.avengers.notify.NotifyViewModel.NotifyContentType.NONE;

public class NotifyViewModel extends BaseViewModel {
    /**
     * Log tag shared by every instance and static method in the class.
     */
    private static String TAG = "com.dorrorio.avengers.notify.NotifyViewModel";

    /**
     * Shared status for every operation below: several set DATA_STATUS_PROCESSING when subscribed,
     * and each sets its own success or fail value when done, so an observer must read it together
     * with the LiveData that operation fills.
     */
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();
    private MutableLiveData<Boolean> netWorkState = new MutableLiveData<>();
    /**
     * Set only by checkNotifyContentType; its getter seeds NONE so observers never start from
     * null.
     */
    private MutableLiveData<NotifyContentType> notifyContentType = new MutableLiveData<>();

    private MutableLiveData<BulletinResponseDto> bulletinResponse = new MutableLiveData<>();

    private MutableLiveData<PostDto> clickPost = new MutableLiveData<>();
    private MutableLiveData<OpenGroupData> groupToOpen = new MutableLiveData<>();
    private MutableLiveData<GroupDto> bulletinGroup = new MutableLiveData<>();
    private MutableLiveData<ChannelDto> notifyChannel = new MutableLiveData<>();


    private MutableLiveData<TreeMap<Integer, TreeMap<String, TreeMap<String, NotifyDto>>>> notifyDataSet = new MutableLiveData<>();
    /**
     * Today's notifies as channelId to notify id to NotifyDto, reset to null at the start of every
     * getTodayNotifyList call.
     */
    private MutableLiveData<TreeMap<String, TreeMap<String, NotifyDto>>> todayNotifyList = new MutableLiveData<>();
    /**
     * Holds one earlier day at a time: each successful getNotifyListByDate replaces the previous
     * value, so observers receive the days one by one and must merge them themselves.
     */
    private MutableLiveData<TreeMap<String, TreeMap<String, NotifyDto>>> oldNotifyListOfSomeDate = new MutableLiveData<>();
    /**
     * Millisecond timestamp returned by repository.getLatestAvailableTimeBeforeToday.
     */
    private MutableLiveData<Long> latestAvailableNotifyTime = new MutableLiveData<>();
    /**
     * The days asked for since today's list was last loaded. The centre asks for the first earlier
     * day from several places as it opens, and each day is to be listed once.
     */
    private Set<Long> requestedNotifyDates = Sets.newHashSet();

    /**
     * Channel id to channel name, filled by sortNotifyDataSet on worker threads and read by
     * channelIdToChannelName, both under this map's own lock. Entries are never cleared, and a
     * later name for the same id overwrites the earlier one.
     */
    private TreeMap<String, String> channelIdMapping = Maps.newTreeMap();

    private String keyWord = null;

    /**
     * Blocking local store of per-notify read and removed flags; the calls in this class are made
     * inside Rx chains rather than straight on the caller's thread.
     */
    private NotifyRepository repository;
    /**
     * Holds the construction time until init truncates it to local midnight.
     */
    public Calendar todayCalendar = Calendar.getInstance();

    /**
     * Each view model builds its own repository from the Application context.
     */
    public NotifyViewModel(@NonNull Application application) {
        super(application);
        repository = new NotifyRepository(application);
    }

    @Override
    public void init(DorrorioServiceInterface service){
        super.init(service);
        // Starts the expired-notify purge in the background and returns at once, so work started
        // right after init is not ordered after the purge.
        clearDeprecateNotify();
        todayCalendar = Calendar.getInstance();
        // Setting AM, hour 0 and zero minutes, seconds and millis truncates to local midnight:
        // 14:37:05.120 on the 15th becomes 00:00:00.000 on the 15th.
        todayCalendar.set(Calendar.AM_PM, Calendar.AM);
        todayCalendar.set(Calendar.HOUR_OF_DAY,0);
        todayCalendar.set(Calendar.MINUTE,0);
        todayCalendar.set(Calendar.SECOND,0);
        todayCalendar.set(Calendar.MILLISECOND,0);
    }

    /**
     * Getters hand out the mutable fields typed as LiveData so only this class can write them; the
     * fields are set at construction, so checkNotNull does not throw here.
     */
    public LiveData<DataStatus> getDataStatusLiveData(){
        return Preconditions.checkNotNull(dataStatus);
    }

    public LiveData<Boolean> getNetworkStateLiveData(){
        return Preconditions.checkNotNull(netWorkState);
    }

    public LiveData<BulletinResponseDto> getBulletinResponseLiveData(){
        return Preconditions.checkNotNull(bulletinResponse);
    }

    public LiveData<TreeMap<Integer, TreeMap<String, TreeMap<String, NotifyDto>>>> getNotifyDataSetLiveData(){
        return Preconditions.checkNotNull(notifyDataSet);
    }

    public LiveData<TreeMap<String, TreeMap<String, NotifyDto>>> getTodayNotifyListLiveData() {
        return Preconditions.checkNotNull(todayNotifyList);
    }

    public LiveData<TreeMap<String, TreeMap<String, NotifyDto>>> getOldNotifyListOfSomeDateLiveData() {
        return Preconditions.checkNotNull(oldNotifyListOfSomeDate);
    }


    public LiveData<PostDto> getClickPostLiveData(){
        return Preconditions.checkNotNull(clickPost);
    }

    public LiveData<OpenGroupData> getGroupToOpenLiveData(){
        return Preconditions.checkNotNull(groupToOpen);
    }

    public LiveData<GroupDto> getBulletinGroupLiveData(){
        return Preconditions.checkNotNull(bulletinGroup);
    }

    public LiveData<ChannelDto> getNotifyChannelLiveData(){
        return Preconditions.checkNotNull(notifyChannel);
    }

    /**
     * Seeds NONE on first call so a new observer gets a value at once. setValue must run on the
     * main thread, so while the value is still null this getter must be called from there.
     */
    public LiveData<NotifyContentType> getNotifyContentTypeLiveData(){
        if(notifyContentType.getValue() == null){
            notifyContentType.setValue(NONE);
        }
        return Preconditions.checkNotNull(notifyContentType);
    }

    public LiveData<Long> getLatestAvailableNotifyTimeLiveData(){
        return Preconditions.checkNotNull(latestAvailableNotifyTime);
    }


    /**
     * Reloads today's notifies: clears both lists and the requested-day set, fetches from the
     * service, filters against local flags, groups by channel, then reports PROCESSING followed by
     * GET_TODAY_NOTIFY_SUCCESS or GET_TODAY_NOTIFY_FAIL.
     */
    public void getTodayNotifyList(){
        Log.d(TAG, "getTodayNotifyList: ");
        // Observers receive null for both lists before the new result arrives, so stale earlier
        // days are cleared along with today's list.
        todayNotifyList.setValue(null);
        oldNotifyListOfSomeDate.setValue(null);
        // Clearing the set lets every earlier day be requested once more after a reload.
        requestedNotifyDates.clear();
        disposables.add(
                Preconditions.checkNotNull(service)
                        .getTodayNotifyList()
                        .flatMap(new Function<List<NotifyDto>, SingleSource<TreeMap<String, TreeMap<String, NotifyDto>>>>() {
                            @Override
                            public SingleSource<TreeMap<String, TreeMap<String, NotifyDto>>> apply(final List<NotifyDto> notifyDtos) throws Exception {
                                return Single.create(new SingleOnSubscribe<TreeMap<String, TreeMap<String, NotifyDto>>>() {
                                    @Override
                                    public void subscribe(SingleEmitter<TreeMap<String, TreeMap<String, NotifyDto>>> emitter) throws Exception {
                                        // only notifies that are not removed and were received by the system are kept
                                        List<NotifyDto> storeNotifyDtoList = Lists.newArrayList();
                                        for (NotifyDto notifyDto : notifyDtos) {
                                            // Looking up or creating the local record first means
                                            // every fetched notify has a repository entry, and its
                                            // removed flag is current before the filter below
                                            // reads it.
                                            checkNotifyHasBeenReadOrRemoved(notifyDto);
                                            Log.d(TAG, "subscribe: "+notifyDto.title);
                                            // A notify goes into storeNotifyDtoList, and so is
                                            // dropped, when it is removed, or when it is not
                                            // removed but repository.isNotifyBeenReceivedBySystem
                                            // is false for its id.
                                            if (!notifyDto.isRemoved()) {
                                                if (!repository.isNotifyBeenReceivedBySystem(notifyDto.id)) {
                                                    storeNotifyDtoList.add(notifyDto);
                                                }
                                            } else {
                                                storeNotifyDtoList.add(notifyDto);
                                            }
                                        }

                                        // removeAll edits the service's list in place, leaving
                                        // only the notifies to show.
                                        notifyDtos.removeAll(storeNotifyDtoList);
                                        // Grouping runs here, off the main thread, and also
                                        // updates channelIdMapping.
                                        emitter.onSuccess(sortNotifyDataSet(notifyDtos));
                                    }
                                });
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> {
                            // doOnSubscribe sits downstream of subscribeOn, so it runs on the
                            // thread that called getTodayNotifyList; because setValue needs the
                            // main thread, this method must be called from there. The same holds
                            // for each method below that sets PROCESSING this way.
                            dataStatus.setValue(DATA_STATUS_PROCESSING);
                        })
                        .subscribe(result -> {
                            // The status is set before the list, so status observers run while
                            // todayNotifyList still holds null.
                            dataStatus.setValue(DATA_STATUS_GET_TODAY_NOTIFY_SUCCESS);
                            todayNotifyList.setValue(result);
                        },throwable -> {
                            Log.e(TAG, "getTodayNotifyList: ", throwable);
                            // On failure todayNotifyList stays null from the reset at the start.
                            dataStatus.setValue(DATA_STATUS_GET_TODAY_NOTIFY_FAIL);
                        })
        );
    }




    /**
     * Chooses which state the centre shows from the subscribed groups and the local store, then
     * sets notifyContentType and CHECK_NOTIFY_CONTENT_STATE_SUCCESS.
     */
    public void checkNotifyContentType(){
        Log.d(TAG, "checkNotifyContentType: ");
        disposables.add(
                Preconditions.checkNotNull(service)
                        .getSubscribedGroups()
                        .flatMap(new Function<List<GroupDto>, SingleSource<NotifyContentType>>() {
                            @Override
                            public SingleSource<NotifyContentType> apply(final List<GroupDto> groupDtos) throws Exception {
                                return new Single<NotifyContentType>() {
                                    @Override
                                    protected void subscribeActual(SingleObserver<? super NotifyContentType> observer) {
                                        // The store is queried before branching, even when there
                                        // are no groups.
                                        boolean hasNotify = repository.hasAvailableNotify();
                                        // No subscribed groups wins over stored notifies. For
                                        // example, 0 groups with stored notifies gives
                                        // EMPTY_GROUP, 3 groups with stored notifies gives
                                        // HAS_NOTIFY, and 3 groups with none gives EMPTY_NOTIFY.
                                        if(groupDtos.size()==0){
                                            observer.onSuccess(NotifyContentType.EMPTY_GROUP);
                                        }else if(groupDtos.size() == 0 || hasNotify){
                                            observer.onSuccess(NotifyContentType.HAS_NOTIFY);
                                        }else{
                                            observer.onSuccess(NotifyContentType.EMPTY_NOTIFY);
                                        }
                                    }
                                };
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> {
                            dataStatus.setValue(DATA_STATUS_PROCESSING);
                        })
                        .subscribe(results -> {
                            Log.d(TAG, "checkNotifyContentType: "+results);
                            notifyContentType.setValue(results);
                            dataStatus.setValue(DATA_STATUS_CHECK_NOTIFY_CONTENT_STATE_SUCCESS);

                        },throwable -> {
                            // Failure is only logged: dataStatus stays at PROCESSING and
                            // notifyContentType keeps its old value.
                            Log.e(TAG, "checkNotifyContentType: ", throwable);
                        }));

    }


    /**
     * Fetches one earlier day's notifies. The date value is the key for duplicate checks: Set.add
     * returns false for a value already present, so a second call with the same date returns at
     * once, before any request, until getTodayNotifyList clears the set. No PROCESSING status is
     * set here.
     */
    public void getNotifyListByDate(long date){
        Log.d(TAG, "getNotifyListByDate: ");
        if (!requestedNotifyDates.add(date)) {
            return;
        }
        disposables.add(
                Preconditions.checkNotNull(service)
                        .getNotifyListByDate(date)
                        .flatMap(new Function<List<NotifyDto>, SingleSource<TreeMap<String, TreeMap<String, NotifyDto>>>>() {
                            @Override
                            public SingleSource<TreeMap<String, TreeMap<String, NotifyDto>>> apply(final List<NotifyDto> notifyDtos) throws Exception {
                                return Single.create(new SingleOnSubscribe<TreeMap<String, TreeMap<String, NotifyDto>>>() {
                                    @Override
                                    public void subscribe(SingleEmitter<TreeMap<String, TreeMap<String, NotifyDto>>> emitter) throws Exception {
                                        // Unlike today's list, only removed notifies are dropped
                                        // here; the received-by-system check is not applied.
                                        List<NotifyDto> removedNotifyDtoList = Lists.newArrayList();
                                        for (NotifyDto notifyDto : notifyDtos) {
                                             checkNotifyHasBeenReadOrRemoved(notifyDto);
                                             if(notifyDto.isRemoved()) {
                                                 removedNotifyDtoList.add(notifyDto);
                                            }
                                        }
                                        notifyDtos.removeAll(removedNotifyDtoList);
                                        emitter.onSuccess(sortNotifyDataSet(notifyDtos));
                                    }
                                });
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(results -> {
                            Log.d(TAG, "getNotifyListByDate: "+results);
                            dataStatus.setValue(DATA_STATUS_GET_NOTIFY_BY_DATE_SUCCESS);
                            // Replaces whatever day was published before.
                            oldNotifyListOfSomeDate.setValue(results);
                        },throwable -> {
                            Log.e(TAG, "getNotifyListByDate: ", throwable);
                            // Forgetting the date on failure lets a later call request that day
                            // again.
                            requestedNotifyDates.remove(date);
                            dataStatus.setValue(DATA_STATUS_GET_NOTIFY_BY_DATE_FAIL);
                        }));

    }

    /**
     * Passes the bulletin response through unchanged, with no PROCESSING status; observers get
     * GET_BULLETINS_SUCCESS and then the response, or GET_BULLETINS_FAIL.
     */
    public void getBulletins(){
        Log.d(TAG, "getBulletins: ");
        disposables.add(Preconditions.checkNotNull(service).getBulletins()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            Log.d(TAG, "getBulletins: "+result.events);
                            dataStatus.setValue(DATA_STATUS_GET_BULLETINS_SUCCESS);
                            bulletinResponse.setValue(result);
                        },throwable -> {
                            Log.e(TAG, "getBulletins: ", throwable);
                            dataStatus.setValue(DATA_STATUS_GET_BULLETINS_FAIL);
                        })
        );
    }

    /**
     * Blocking; fills in and returns the same DTO. On first sight of an id it stores a
     * NotifyEntity from id, createTime in millis, groupId and channelId, and marks the DTO unread
     * and not removed. Otherwise it copies both flags from the stored record. createTime must be
     * non-null when the record is new.
     */
    public NotifyDto checkNotifyHasBeenReadOrRemoved(NotifyDto notifyDto){
        Log.d(TAG, "checkNotifyHasBeenReadOrRemoved: ");
        if(repository.getNotifyById(notifyDto.id) ==null){
            repository.insertNotify(new NotifyEntity(notifyDto.id,notifyDto.createTime.getTime(),notifyDto.groupId,notifyDto.channelId));
            notifyDto.setRead(false);
            notifyDto.setRemoved(false);
        }else{
            // Each flag re-reads the stored record by id.
            notifyDto.setRead(repository.getNotifyById(notifyDto.id).isRead());
            notifyDto.setRemoved(repository.getNotifyById(notifyDto.id).isRemoved());
        }
        return notifyDto;
    }

    /**
     * Marks a notify read in the background. Inserting first makes sure a record exists before
     * setRead updates it. A database exception is logged and swallowed, and no LiveData changes
     * either way.
     */
    public void setNotifyRead(NotifyEntity notifyEntity){
        Log.d(TAG, "setNotifyRead: ");
        disposables.add(Completable.complete()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(()-> {
                            try{
                                repository.insertNotify(notifyEntity);
                                repository.setRead(notifyEntity.getNotifyId(),true);
                            }catch(Exception e){
                                Log.e(TAG, "database exception: ", e);
                            }
                            // The record is read back only for the debug log.
                            NotifyEntity storeNotify = repository.getNotifyById(notifyEntity.getNotifyId());
                            Log.d(TAG, "setNotifyRead: storeNotify = "+storeNotify+"is read? "+storeNotify.isRead()+
                                    " is removed? "+storeNotify.isRemoved());
                        },throwable -> {
                            Log.e(TAG, "setNotifyRead: ", throwable);
                        }));
    }

    /**
     * Deletes old local notify records in the background. The cutoff is local midnight six days
     * before today: on the 15th it is 00:00 on the 9th, which matches the seven-day window, 0 to
     * 6, covered by getDaysFromToday. Failures are logged only.
     */
    private void clearDeprecateNotify(){
        Log.d(TAG, "clearDeprecateNotify: ");
        disposables.add(Completable.complete()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(()-> {
                    try{
                        Calendar sevenDaysAgo = Calendar.getInstance();
                        sevenDaysAgo.add(Calendar.DATE,-6);
                        sevenDaysAgo.set(Calendar.AM_PM, Calendar.AM);
                        // With AM_PM set to AM, hour 0 of the 12-hour field is midnight.
                        sevenDaysAgo.set(Calendar.HOUR,0);
                        sevenDaysAgo.set(Calendar.MINUTE,0);
                        sevenDaysAgo.set(Calendar.SECOND,0);
                        sevenDaysAgo.set(Calendar.MILLISECOND,0);
                        repository.deleteExpiredNotify(sevenDaysAgo.getTime().getTime());

                    }catch(Exception e){
                        Log.e(TAG, "database exception: ", e);
                    }
                },throwable -> {
                    Log.e(TAG, "clearDeprecateNotify: ", throwable);
                }));
    }

    /**
     * Marks a notify removed. The insert makes sure a record exists, then setRemoved flags it.
     * Success posts REMOVE_NOTIFY_SUCCESS on the main thread about 500 ms after the write. On
     * failure the error is logged and no status is posted.
     */
    public void removeNotify(NotifyEntity notifyEntity){
        Log.d(TAG, "removeNotify: ");
        // andThen subscribes the custom source only after the empty Completable completes, so the
        // database write begins at subscription, on the io scheduler set below.
        disposables.add(Completable.complete().andThen(new CompletableSource() {
            @Override
            public void subscribe(CompletableObserver emitter) {
                try{
                    repository.insertNotify(notifyEntity);
                    repository.setRemoved(notifyEntity.getNotifyId(), true);
                    emitter.onComplete();
                }catch(Exception e){
                    Log.e(TAG, "database exception: ", e);
                    emitter.onError(e);
                }

            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()-> {
                    dataStatus.setValue(DATA_STATUS_REMOVE_NOTIFY_SUCCESS);
                },throwable -> {
                    Log.e(TAG, "removeNotify: ", throwable);
                }));
    }

    /**
     * Reads the latest stored notify time before today and publishes it; failure is logged and the
     * LiveData is left unchanged.
     */
    public void getLatestAvailableNotifyBeforeTodayTime(){
        Log.d(TAG, "getLatestAvailableNotifyBeforeTodayTime: ");
        disposables.add(Single.create(new SingleOnSubscribe<Long>() {
            @Override public void subscribe(SingleEmitter<Long> emitter) throws Exception {
                try {
                    long result = repository.getLatestAvailableTimeBeforeToday();
                    emitter.onSuccess(result);
                }catch(Exception e){
                    emitter.onError(e);
                }
            }
            })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            Log.d(TAG, "getLatestAvailableNotifyBeforeTodayTime: "+result);
                            latestAvailableNotifyTime.setValue(result);
                        },throwable -> {
                            Log.e(TAG, "getLatestAvailableNotifyBeforeTodayTime: ", throwable);
                        }));
    }

    /**
     * Fetches one post by id for display: PROCESSING first, then LOAD_CLICK_POST_SUCCESS followed
     * by clickPost, or LOAD_CLICK_POST_FAIL.
     */
    public void loadClickPost(String postId){
        Log.d(TAG, "loadClickPost: ");
        disposables.add(Preconditions.checkNotNull(service)
                        .getPostById(postId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> {
                            dataStatus.setValue(DATA_STATUS_PROCESSING);
                        })
                        .subscribe(result -> {
                            Log.d(TAG, "loadClickPost: "+result.title);
                            dataStatus.setValue(DATA_STATUS_LOAD_CLICK_POST_SUCCESS);
                            clickPost.setValue(result);
                        },throwable -> {
                            Log.e(TAG, "onError: ", throwable);
                            dataStatus.setValue(DATA_STATUS_LOAD_CLICK_POST_FAIL);
                        }
                ));
    }

    /**
     * Looks up one group and publishes it with the caller's action, unchanged, in OpenGroupData,
     * so the observer knows what to open. Only the first returned group is used; an empty result
     * becomes an error and gives OPEN_GROUP_BY_ID_FAIL.
     */
    public void openGroupById(OpenGroupAction openGroupAction, String groupId){
        Log.d(TAG, "openGroupById: ");
        disposables.add(Preconditions.checkNotNull(service)
                .getGroupsById(Lists.newArrayList(groupId))
                .flatMap(new Function<List<GroupDto>, SingleSource<GroupDto>>() {
                    @Override
                    public SingleSource<GroupDto> apply(final List<GroupDto> groupDtos) throws Exception {
                        if(groupDtos.isEmpty()){
                            return Single.error(new Exception("Group not found"));
                        }else{
                            return new Single<GroupDto>() {
                                @Override
                                protected void subscribeActual(SingleObserver<? super GroupDto> observer) {
                                    observer.onSuccess(groupDtos.get(0));
                                }
                            };
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    dataStatus.setValue(DATA_STATUS_PROCESSING);
                })
                .subscribe(result -> {
                    Log.d(TAG, "openGroupById: "+result.name);
                    dataStatus.setValue(DATA_STATUS_OPEN_GROUP_BY_ID_SUCCESS);
                    groupToOpen.setValue(new OpenGroupData(openGroupAction,result));
                },throwable -> {
                    Log.e(TAG, "openGroupById: ", throwable);
                    dataStatus.setValue(DATA_STATUS_OPEN_GROUP_BY_ID_FAIL);
                }));
    }

    /**
     * Fetches every channel of the group and scans for channelId. If several share the id, the
     * last one wins. If none match, the status still becomes GET_CHANNEL_BY_ID_SUCCESS and
     * notifyChannel keeps its old value.
     */
    public void getChannelById(String groupId, String channelId){
        Log.d(TAG, "getChannelById: ");
        disposables.add(Preconditions.checkNotNull(service)
                .getChannelsByGroupId(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    dataStatus.setValue(DATA_STATUS_PROCESSING);
                })
                .subscribe(result -> {
                    dataStatus.setValue(DATA_STATUS_GET_CHANNEL_BY_ID_SUCCESS);
                    if(result.size()>0){
                        for(int i =0; i<result.size();i++){
                            if(result.get(i).id.equals(channelId)){
                                Log.d(TAG, "getChannelById: "+result.get(i).name);
                                notifyChannel.setValue(result.get(i));
                            }
                        }
                    }
                },throwable -> {
                    Log.e(TAG, "getChannelById: ", throwable);
                    dataStatus.setValue(DATA_STATUS_GET_CHANNEL_BY_ID_FAIL);
                }));
    }

    /**
     * Same lookup as the overload above, taking groupId and channelId from the notify.
     */
    public void getChannelById(NotifyDto notifyDto){
        Log.d(TAG, "getChannelById: ");
        disposables.add(Preconditions.checkNotNull(service)
                .getChannelsByGroupId(notifyDto.groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    dataStatus.setValue(DATA_STATUS_PROCESSING);
                })
                .subscribe(result -> {
                    dataStatus.setValue(DATA_STATUS_GET_CHANNEL_BY_ID_SUCCESS);
                    if(result.size()>0){
                        for(int i =0; i<result.size();i++){
                            if(result.get(i).id.equals(notifyDto.channelId)){
                                Log.d(TAG, "getChannelById: "+result.get(i).name);
                                notifyChannel.setValue(result.get(i));
                            }
                        }
                    }
                },throwable -> {
                    Log.e(TAG, "getChannelById: ", throwable);
                    dataStatus.setValue(DATA_STATUS_GET_CHANNEL_BY_ID_FAIL);
                }));
    }

    /**
     * Groups notifies by channel, both levels in TreeMap key order. For example, [n1 in c1, n2 in
     * c2, n3 in c1] gives {c1: {n1, n3}, c2: {n2}}. An empty list gives an empty map.
     */
    private TreeMap<String, TreeMap<String, NotifyDto>> sortNotifyDataSet(List<NotifyDto> notifyDtos){
        Log.d(TAG, "sortNotifyDataSet: ");
        TreeMap<String, TreeMap<String, NotifyDto>> notifyDtoMap = Maps.newTreeMap();

        for (NotifyDto notifyDto : notifyDtos) {
            // This runs on worker threads while channelIdToChannelName may run on another thread,
            // so both sides lock the map.
            synchronized (channelIdMapping) {
                channelIdMapping.put(notifyDto.channelId,notifyDto.channelName);
            }
            boolean containsChannel = false;
            boolean containsNotify = false;

            // The duplicate test ignores case, but the inner TreeMap key does not. A later "N1"
            // after "n1" in the same channel is therefore skipped rather than added beside it, and
            // the first one wins.
            if (notifyDtoMap.get(notifyDto.channelId)!= null) {
                containsChannel = true;
                for (NotifyDto post : notifyDtoMap.get(notifyDto.channelId).values()) {
                    if (post.id.equalsIgnoreCase(notifyDto.id)) {
                        containsNotify = true;
                        break;
                    }
                }
            }else{
                Log.d(TAG, "addToGroup: not added channel");
            }
            // A channel's first notify creates its inner map; later ones are added only when not
            // already present.
            if (!containsChannel) {
                TreeMap<String, NotifyDto> tNotifyDtoMap = Maps.newTreeMap();
                tNotifyDtoMap.put(notifyDto.id, notifyDto);
                notifyDtoMap.put(notifyDto.channelId, tNotifyDtoMap);

            } else if (!containsNotify) {
                notifyDtoMap.get(notifyDto.channelId).put(notifyDto.id, notifyDto);
            }
        }
        return notifyDtoMap;
    }

    /**
     * Returns null for a channel id that no grouping has seen yet.
     */
    public String channelIdToChannelName(String channelId){
        Log.d(TAG, "channelIdToChannelName: ");
        synchronized (channelIdMapping) {
            return channelIdMapping.get(channelId);
        }
    }


    /**
     * Fetches the group and the subscribed list together through zipWith and marks the group
     * subscribed when the list contains it. An empty group result throws inside the zipper, so
     * only a log entry is written and bulletinGroup is left unchanged.
     */
    public void getBulletinGroup(String groupId){
        Log.d(TAG, "getBulletinGroup: ");
        disposables.add(Preconditions.checkNotNull(service).getGroupsById(Lists.newArrayList(groupId))
                .zipWith(Preconditions.checkNotNull(service).getSubscribedGroups(), (groupDtos, groupDtos2) -> {
                    if (!groupDtos.isEmpty()){
                        if(groupDtos2.contains(groupDtos.get(0))){
                            groupDtos.get(0).setSubscribed(true);
                        }else{
                            groupDtos.get(0).setSubscribed(false);
                        }
                        return groupDtos.get(0);
                    }else{
                        throw new Exception("group not found");
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.d(TAG, "getBulletinGroup: "+result.name);
                    bulletinGroup.setValue(result);
                },throwable -> {
                    Log.e(TAG, "getBulletinGroup: ", throwable);
                }));

    }




    /**
     * Tries today and then each of the six previous days, comparing DAY_OF_MONTH alone, and
     * returns that day's local midnight in millis, or -1 when none matches. For example, if it is
     * now the 15th, a date at 18:00 on the 13th returns 00:00 on the 13th.
     */
    public static long getMillisecondsFromToday(Date date){
        Log.d(TAG, "getMillisecondsFromToday: ");
        Calendar notifyCalendar = Calendar.getInstance();
        notifyCalendar.setTime(date);
        Calendar today = getDaysAgoCalendar(0);
        Calendar oneDaysAgo = getDaysAgoCalendar(1);
        Calendar twoDaysAgo = getDaysAgoCalendar(2);
        Calendar threeDaysAgo = getDaysAgoCalendar(3);
        Calendar fourDaysAgo = getDaysAgoCalendar(4);
        Calendar fiveDaysAgo = getDaysAgoCalendar(5);
        Calendar sixDaysAgo = getDaysAgoCalendar(6);
        if(today.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return today.getTime().getTime();
        }else if(oneDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return oneDaysAgo.getTime().getTime();
        }else if(twoDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return twoDaysAgo.getTime().getTime();
        }else if(threeDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return threeDaysAgo.getTime().getTime();
        }else if(fourDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return fourDaysAgo.getTime().getTime();
        }else if(fiveDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return fiveDaysAgo.getTime().getTime();
        }else if(sixDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return sixDaysAgo.getTime().getTime();
        }
        return -1;
    }

    /**
     * Moves back daysAgo days and truncates to local midnight: at 14:30 on the 15th, daysAgo 2
     * gives 00:00:00.000 on the 13th.
     */
    private static Calendar getDaysAgoCalendar(int daysAgo){
        Log.d(TAG, "getDaysAgoCalendar: ");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-daysAgo);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        // HOUR is the 12-hour field, so with AM_PM already AM, 0 means midnight.
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }

    /**
     * Same matching as getMillisecondsFromToday, but returns the offset. If it is now the 15th, a
     * date on the 12th gives 3, and a date whose day of month matches none of the last seven days
     * gives -1.
     */
    public static int getDaysFromToday(Date date){
        Log.d(TAG, "getDaysFromToday: ");
        Calendar notifyCalendar = Calendar.getInstance();
        notifyCalendar.setTime(date);
        Calendar today = getDaysAgoCalendar(0);
        Calendar oneDaysAgo = getDaysAgoCalendar(1);
        Calendar twoDaysAgo = getDaysAgoCalendar(2);
        Calendar threeDaysAgo = getDaysAgoCalendar(3);
        Calendar fourDaysAgo = getDaysAgoCalendar(4);
        Calendar fiveDaysAgo = getDaysAgoCalendar(5);
        Calendar sixDaysAgo = getDaysAgoCalendar(6);
        if(today.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 0;
        }else if(oneDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 1;
        }else if(twoDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 2;
        }else if(threeDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 3;
        }else if(fourDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 4;
        }else if(fiveDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 5;
        }else if(sixDaysAgo.get(Calendar.DAY_OF_MONTH) == notifyCalendar.get(Calendar.DAY_OF_MONTH)){
            return 6;
        }
        return -1;
    }

    public String getKeyWord(){
        return keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    /**
     * Values written to dataStatus; each operation above reports through its own SUCCESS and FAIL
     * pair, plus PROCESSING.
     */
    public enum DataStatus{
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,
        DATA_STATUS_GET_BULLETINS_SUCCESS,
        DATA_STATUS_GET_BULLETINS_FAIL,
        DATA_STATUS_GOT_NOTIFY_LIST_SUCCESS,
        DATA_STATUS_GOT_NOTIFY_LIST_FAIL,
        DATA_STATUS_LOAD_CLICK_POST_SUCCESS,
        DATA_STATUS_LOAD_CLICK_POST_FAIL,
        DATA_STATUS_OPEN_GROUP_BY_ID_SUCCESS,
        DATA_STATUS_OPEN_GROUP_BY_ID_FAIL,
        DATA_STATUS_GET_CHANNEL_BY_ID_SUCCESS,
        DATA_STATUS_GET_CHANNEL_BY_ID_FAIL,
        DATA_STATUS_GET_TODAY_NOTIFY_SUCCESS,
        DATA_STATUS_GET_TODAY_NOTIFY_FAIL,
        DATA_STATUS_GET_NOTIFY_BY_DATE_SUCCESS,
        DATA_STATUS_GET_NOTIFY_BY_DATE_FAIL,
        DATA_STATUS_REMOVE_NOTIFY_SUCCESS,
        DATA_STATUS_CHECK_NOTIFY_CONTENT_STATE_SUCCESS,
    }

    /**
     * Tells the groupToOpen observer what to do with the group; openGroupById passes it through
     * untouched.
     */
    public enum OpenGroupAction{
        OPEN_BULLETIN_GROUP,
        OPEN_GROUP,
        OPEN_NOTIFY_CHANNEL_WITH_GROUP,
    }

    /**
     * NONE is the value seeded by the getter before checkNotifyContentType has finished.
     */
    public enum NotifyContentType{
        EMPTY_NOTIFY,
        EMPTY_GROUP,
        HAS_NOTIFY,
        NONE
    }

    /**
     * Pairs an action with its group for groupToOpen; its fields are set only in the constructor.
     */
    public class OpenGroupData{

        private OpenGroupAction OpenGroupAction;

        private GroupDto groupDto;

        public OpenGroupData(OpenGroupAction openGroupAction, GroupDto groupDto) {
            this.OpenGroupAction = openGroupAction;
            this.groupDto = groupDto;
        }

        public OpenGroupAction getOpenGroupAction(){
            return OpenGroupAction;
        }

        public GroupDto getGroupDto(){
            return groupDto;
        }

    }

    /**
     * Each of these logging helpers forwards to AnalyticsLogger on the caller's thread, except
     * logClickNotificationClose.
     */
    public void logClickNotificationCenterChannel(AnalyticsLogger analyticsLogger, NotifyDto notifyDto) {
        Log.d(TAG, "logClickNotificationCenterChannel: notifyDto " + notifyDto.title);
        analyticsLogger.clickNotifyCenterChannel(notifyDto);
    }


    public void logClickNotificationCenterPost(AnalyticsLogger analyticsLogger, NotifyDto notifyDto) {
        Log.d(TAG, "logClickNotificationCenterPost: notifyDto " + notifyDto.title);
        analyticsLogger.clickNotifyCenterPost(notifyDto);
    }

    public void logExpandNotifyList(AnalyticsLogger analyticsLogger, NotifyDto notifyDto, int notifyCount) {
        Log.d(TAG, "logExpandNotifyList: notifyDto " + notifyDto.title + " hideNotifyCount " + notifyCount);
        analyticsLogger.expandNotifyCenterPostList(notifyDto, notifyCount);
    }

    public void logRemoveNotify(AnalyticsLogger analyticsLogger, NotifyDto notifyDto) {
        Log.d(TAG, "logRemoveNotify: notifyDto " + notifyDto.title);
        analyticsLogger.removeNotify(notifyDto);
    }

    public void logCloseBulletin(AnalyticsLogger analyticsLogger, BulletinDto bulletinDto) {
        Log.d(TAG, "logCloseBulletin: bulletinDto " + bulletinDto);
        analyticsLogger.closeBulletin(bulletinDto);
    }

    public void logClickBulletin(AnalyticsLogger analyticsLogger, BulletinDto bulletinDto, boolean subscribed) {
        Log.d(TAG, "logClickBulletin: bulletinDto " + bulletinDto + " subscribed " + subscribed);
        analyticsLogger.clickBulletin(bulletinDto, subscribed);
    }

    public void logClickNotificationChannel(AnalyticsLogger analyticsLogger, PostDto postDto) {
        Log.d(TAG, "logClickNotificationChannel: postDto " + postDto.title);
        analyticsLogger.clickNotifyCationChannel(postDto);
    }

    public void logClickNotificationPost(AnalyticsLogger analyticsLogger, PostDto postDto) {
        Log.d(TAG, "logClickNotificationPost: postDto " + postDto.title);
        analyticsLogger.clickNotifyCationPost(postDto);
    }

    public void logClickNotificationGroup(AnalyticsLogger analyticsLogger, PostDto postDto) {
        Log.d(TAG, "logClickNotificationGroup: postDto " + postDto.title);
        analyticsLogger.clickNotifyCationGroup(postDto);
    }

    public void logClickNotificationShare(AnalyticsLogger analyticsLogger, PostDto postDto) {
        Log.d(TAG, "logClickNotificationShare: postDto " + postDto.title);
        analyticsLogger.clickNotifyCationShare(postDto);
    }

    /**
     * Runs the analytics call on the io scheduler, passing the post's readBeforeClosed flag. A
     * failure is only logged.
     */
    public void logClickNotificationClose(AnalyticsLogger analyticsLogger, PostDto postDto) {
        Log.d(TAG, "logClickNotificationClose: postDto " + postDto.title);
        disposables.add(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                analyticsLogger.clickNotifyCationClose(postDto, postDto.readBeforeClosed);
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> {
                    Log.d(TAG, "logClickNotificationClose: success");
                }, throwable -> {
                    Log.e(TAG, "logClickNotificationClose: ", throwable);
                })
        );

    }
}
