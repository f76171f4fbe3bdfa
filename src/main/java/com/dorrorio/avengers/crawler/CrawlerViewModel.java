/*
 * Drives the crawler screens: it searches crawler sources, previews a chosen source with filters,
 * and creates, updates or deletes custom crawler channels and their groups through the service.
 * init must run first. It stores the service, sets the mode to MODE_VIEW, starts a connectivity
 * monitor that feeds the shared status event, builds the analytics logger and reads the channel
 * limit. Two holders are built lazily by their getters: one for the group and its channels, one
 * for the preview model. Most operations mutate the single preview model in place (type, phrase,
 * selected item, filters, raw and filtered data) and then set or post it again so observers are
 * notified. Each service call runs on the io scheduler, delivers its result on the main thread,
 * sets STATUS_IN_PROCESS when subscribed, and keeps its disposable in one composite that onCleared
 * clears.
 */
package com.dorrorio.avengers.crawler;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.common.util.SingleLiveEvent;
import com.dorrorio.avengers.crawler.vm.CrawlerFilter;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.crawler.vm.GroupModel;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.crawler.CreateGroupDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerChannelRequestDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerFacebookChannelRequestDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerPttChannelRequestDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerRssChannelRequestDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerYouTubeChannelRequestDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerFacebookPreviewRequestDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerPreviewRequestDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerPttPreviewRequestDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerRssPreviewRequestDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerYouTubePreviewRequestDto;
import com.dorrorio.avengers.service.DorrorioApi;
import com.dorrorio.avengers.service.DorrorioServiceInterface;
import com.dorrorio.avengers.service.exception.ClientSideApiRequestException;
import com.dorrorio.avengers.service.exception.ServiceUnreachableException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;

/**
 * Holds the screen state between configuration changes. Several fields are null until init or the
 * lazy getters run, so the call order described on each method matters.
 */
public class CrawlerViewModel extends AndroidViewModel {
    public static final String TAG = CrawlerViewModel.class.getName();
    /**
     * Every subscription started here is added to this composite. Clearing it in onCleared
     * disposes in-flight requests, so their callbacks no longer touch LiveData once the ViewModel
     * is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One event stream shared by the network monitor and by every operation. A connectivity change
     * can therefore arrive between one request's STATUS_IN_PROCESS and its STATUS_SUCCESS, and
     * observers have to treat each value on its own.
     */
    private SingleLiveEvent<Status> status = new SingleLiveEvent<>();
    /**
     * Within this class only MODE_VIEW is ever written: once in init, and again after a default
     * group is created along with its first channel.
     */
    private SingleLiveEvent<Mode> mode = new SingleLiveEvent<>();
    /**
     * A null value means no group exists yet. createCustomCrawlerChannel uses that case to create
     * a default group before the channel, and loadGroupChannels uses it to post an empty model.
     */
    private MutableLiveData<GroupDto> selectedGroup = new MutableLiveData<>();
    /**
     * Created only by getGroupMutableLiveData. loadGroupChannels and deleteGroup post to this
     * field directly, so the getter must have run before either of them.
     */
    private MutableLiveData<GroupModel> groupMutableLiveData;
    private DorrorioServiceInterface service;
    /**
     * Stays 0 until the asynchronous read started in init delivers a value.
     */
    private int maxChannelCount;
    /**
     * Created only by getCrawlerPreviewMutableLiveData. search, doSourcePreview and
     * loadChannelPreviewDataWithFilters read this field directly, so that getter must have run
     * first.
     */
    private MutableLiveData<CrawlerPreviewModel> crawlerPreviewMutableLiveData;
    /**
     * Written only by loadCustomCrawlerConfiguration. deleteCrawlerChannel and
     * updateCrawlerChannel both rely on it.
     */
    private String selectedChannelId;
    /**
     * Built in init. Every analytics step in the request chains needs init to have run.
     */
    private AnalyticsLogger analyticsLogger;

    public CrawlerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called once before any other operation. Without it,
     * Preconditions.checkNotNull(service) throws synchronously, and the analytics steps have no
     * logger to call.
     */
    public void init(DorrorioServiceInterface service) {
        this.service = service;
        mode.setValue(Mode.MODE_VIEW);

        // The monitor turns each connectivity change into a boolean and publishes it as a status.
        // When the link reports CONNECTED, a real internet probe is run. Any other link state maps
        // straight to false.
        disposables.add(ReactiveNetwork
                .observeNetworkConnectivity(getApplication().getApplicationContext())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapSingle(networkInfo -> {
                            // A CONNECTED link does not prove the internet is reachable, so a
                            // separate probe is run. A probe error becomes false, which keeps one
                            // failed probe from ending the whole monitor stream.
                            if (networkInfo.state() == NetworkInfo.State.CONNECTED) {
                                return ReactiveNetwork.checkInternetConnectivity()
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .onErrorResumeNext(throwable -> Single.just(false));
                            } else {
                                // Any other state, for example CONNECTING or DISCONNECTED, is
                                // reported as unavailable without probing.
                                return Single.just(false);
                            }
                        }
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ok -> {
                            // Runs on the main thread because of the observeOn above, which
                            // setValue requires.
                            if (ok) {
                                status.setValue(Status.STATUS_NETWORK_AVAILABLE);
                            } else {
                                status.setValue(Status.STATUS_NETWORK_NOT_AVAILABLE);
                            }
                        },
                        throwable -> {
                            // Reaching this handler ends the subscription, so no further network
                            // statuses are published after an error.
                            Log.e(TAG, "Network monitor: ", throwable);
                        }
                )
        );

        // The logger is keyed by the device's Settings.Secure.ANDROID_ID, read through the
        // application context.
        analyticsLogger = new AnalyticsLogger(getApplication().getApplicationContext(), Settings.Secure.getString(getApplication().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));

        // The limit is read once, off the main thread. getMaxChannelCount returns 0 until this
        // subscription delivers.
        disposables.add(
                CoreSharedHelper
                        .getInstance()
                        .getCrawlerCustomChannelMaxCount()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                maxCount -> {
                                    maxChannelCount = maxCount;
                                }
                        )
        );

    }

    @Override
    protected void onCleared() {
        // clear disposes every pending chain, including the network monitor, and leaves the
        // composite usable.
        disposables.clear();
    }

    /**
     * Returns 0 before the value read in init has arrived.
     */
    public int getMaxChannelCount() {
        return maxChannelCount;
    }

    /**
     * group channel info
     */
    public LiveData<GroupModel> getGroupMutableLiveData() {

        // Built only on the first call. If a group is already selected, the model is seeded with
        // its groupId and the channels are loaded. For example, with a selected group whose
        // groupId is G, observers first get a model with groupId G and no channels, then a second
        // model once loading finishes.
        if (groupMutableLiveData == null) {
            groupMutableLiveData = new MutableLiveData<>();
            GroupModel groupModel = new GroupModel();
            if (selectedGroup.getValue() != null) {
                groupModel.groupId = selectedGroup.getValue().groupId;
            }
            groupMutableLiveData.setValue(groupModel);
            // This runs only after the field is assigned, because the load callbacks post to
            // groupMutableLiveData.
            if (selectedGroup.getValue() != null) {
                loadGroupChannels();
            }
        }
        return groupMutableLiveData;
    }


    /**
     * crawler preview search info
     */
    public MutableLiveData<CrawlerPreviewModel> getCrawlerPreviewMutableLiveData() {

        // Lazily creates a holder with an empty CrawlerPreviewModel. All later steps mutate that
        // same instance rather than replacing it.
        if (crawlerPreviewMutableLiveData == null) {
            crawlerPreviewMutableLiveData = new MutableLiveData<>();
            crawlerPreviewMutableLiveData.setValue(new CrawlerPreviewModel());
        }
        return crawlerPreviewMutableLiveData;
    }

    public SingleLiveEvent<Mode> getMode() {
        return mode;
    }

    /**
     * current selected selectedGroup
     */
    public MutableLiveData<GroupDto> getSelectedGroup() {
        return this.selectedGroup;
    }

    /**
     * Only stores the group. Channels are not reloaded here, and the group getter loads them only
     * on its first call, so callers that switch groups need loadGroupChannels.
     */
    public void setSelectedGroup(GroupDto selectedGroup) {
        this.selectedGroup.setValue(selectedGroup);
    }

    public SingleLiveEvent<Status> getStatus() {
        return status;
    }

    /**
     * Maps the preview type to a search type and asks the service for matching sources using the
     * current searchPhrase. The results are written into the preview model.
     */
    public void search() {
        DorrorioApi.CrawlerSearchType searchType = null;
        // The preview type must already be set: a switch on a null enum throws
        // NullPointerException before any request is made.
        switch (crawlerPreviewMutableLiveData.getValue().type) {
            case CRAWLER_TYPE_FACEBOOK:
                searchType = DorrorioApi.CrawlerSearchType.CRAWLER_SEARCH_TYPE_FACEBOOK;
                break;
            case CRAWLER_TYPE_YOUTUBE:
                searchType = DorrorioApi.CrawlerSearchType.CRAWLER_SEARCH_TYPE_YOUTUBE;
                break;
            case CRAWLER_TYPE_RSS:
                searchType = DorrorioApi.CrawlerSearchType.CRAWLER_SEARCH_TYPE_RSS;
                break;
            case CRAWLER_TYPE_PTT:
                searchType = DorrorioApi.CrawlerSearchType.CRAWLER_SEARCH_TYPE_PTT;
                break;
        }

        // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls search. The
        // STATUS_IN_PROCESS setValue therefore needs search to be called from the main thread.
        disposables.add(
                Preconditions.checkNotNull(service)
                        .searchCustomCrawlerSource(
                                searchType,
                                getCrawlerPreviewMutableLiveData().getValue().searchPhrase)
                        .flatMap(crawlerSearchResultDtos -> {
                            // Runs on the io thread, and only after a successful reply, so failed
                            // searches are not logged to analytics.
                            analyticsLogger.searchCrawlerSource(crawlerPreviewMutableLiveData.getValue().type, Lists.newArrayList(getCrawlerPreviewMutableLiveData().getValue().searchPhrase));
                            return Single.just(crawlerSearchResultDtos);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                crawlerSearchResultDtos -> {
                                    // Writes the results into the shared model and sets the same
                                    // instance again, which is what tells observers to refresh.
                                    CrawlerPreviewModel crawlerPreviewModel = getCrawlerPreviewMutableLiveData().getValue();
                                    crawlerPreviewModel.searchResults = crawlerSearchResultDtos;
                                    getCrawlerPreviewMutableLiveData().setValue(crawlerPreviewModel);
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                throwable -> {
                                    // Logs the type and phrase that failed. Both are read at error
                                    // time, so they reflect the model as it is then.
                                    Log.e(TAG,
                                            String.format("search type = %s, phrase = %s ",
                                                    getCrawlerPreviewMutableLiveData().getValue().type.name(),
                                                    getCrawlerPreviewMutableLiveData().getValue().searchPhrase),
                                            throwable);
                                    CrawlerPreviewModel crawlerPreviewModel = crawlerPreviewMutableLiveData.getValue();
                                    // Empties the results so that results from a previous search
                                    // are not shown next to STATUS_ERROR.
                                    crawlerPreviewModel.searchResults = Lists.newArrayList();
                                    getCrawlerPreviewMutableLiveData().setValue(crawlerPreviewModel);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )
        );
    }

    /**
     * Load the list of channels
     */
    public void loadGroupChannels() {
        // Without a selected group nothing is requested, and an empty GroupModel is posted
        // instead.
        if (selectedGroup.getValue() != null) {
            disposables.add(Preconditions.checkNotNull(service)
                    .getGroupChannels(getSelectedGroup().getValue())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                    .subscribe(
                            channelDtos -> {

                                // Tell LiveData to notify
                                GroupModel groupModel = new GroupModel();
                                // A new GroupModel is built rather than the old one mutated. Its
                                // groupId is taken from the group selected when the reply arrives.
                                groupModel.groupId = selectedGroup.getValue().groupId;
                                groupModel.channelDtos = channelDtos;
                                groupMutableLiveData.postValue(groupModel);
                                getStatus().setValue(Status.STATUS_SUCCESS);
                            },
                            throwable -> {
                                // Both branches report STATUS_ERROR. Only errors other than
                                // ServiceUnreachableException are logged.
                                if (throwable instanceof ServiceUnreachableException) {
                                    getStatus().setValue(Status.STATUS_ERROR);
                                } else {
                                    getStatus().setValue(Status.STATUS_ERROR);
                                    Log.e(TAG, "onError: ", throwable);
                                }
                            }
                    ));
        } else {
            // Posting needs groupMutableLiveData to exist, which means getGroupMutableLiveData
            // must have been called first.
            groupMutableLiveData.postValue(new GroupModel());
        }
    }

    /**
     * Records the chosen search result and resets the filters, so a later
     * loadChannelPreviewDataWithFilters builds its request from this item. The preview holder must
     * already exist.
     */
    public void doSourcePreview(final CrawlerSearchResultDto selectedSearchItem) {
        crawlerPreviewMutableLiveData.getValue().selectedSearchItem = selectedSearchItem;
        getCrawlerPreviewMutableLiveData().getValue().resetFilters();

        // No scheduler is given, so the analytics call runs synchronously on the calling thread
        // during subscribe().
        disposables.add(
                io.reactivex.Completable
                        .create(emitter -> {
                            analyticsLogger.selectedSearchCrawlerSource(getCrawlerPreviewMutableLiveData().getValue().type,
                                    Lists.newArrayList(getCrawlerPreviewMutableLiveData().getValue().searchPhrase),
                                    selectedSearchItem);
                            emitter.onComplete();
                        })
                        .subscribe()
        );

    }

    /**
     * Loads the channel preview data and applies the filters
     */
    public void loadChannelPreviewDataWithFilters() {

        // The filter is captured once, before the chain starts. If the filter object is replaced
        // later, this run keeps using the captured one.
        final CrawlerFilter rawCrawlerFilter = crawlerPreviewMutableLiveData.getValue().rawCrawlerFilter;

        disposables.add(
                Single
                        // uses the cached raw data, otherwise falls back to the network
                        .<java.util.List<com.dorrorio.avengers.model.CrawlerPreviewDto>>create(emitter -> {
                            // Uses rawData as a cache. A non-empty list is emitted as is. An empty
                            // list reaches onError, which switches the chain to the request built
                            // below.
                            if (!getCrawlerPreviewMutableLiveData().getValue().rawData.isEmpty()) {
                                emitter.onSuccess(getCrawlerPreviewMutableLiveData().getValue().rawData);
                            }
                            emitter.onError(new Exception());
                        })
                        .onErrorResumeNext(
                                Single.<CrawlerPreviewRequestDto>create(emitter -> {
                            // Fallback path: builds a preview request from the selected search
                            // item for the current type, then fetches the items from the service.
                            CrawlerSearchResultDto crawlerSearchResultDto = getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem;
                            // Both the selected item and the type are required. Without either
                            // one, the Single fails and the error reaches the subscriber as
                            // STATUS_ERROR.
                            if (    crawlerSearchResultDto != null &&
                                    getCrawlerPreviewMutableLiveData().getValue().type != null) {
                                CrawlerPreviewRequestDto requestDto = null;
                                // FACEBOOK sends facebookId, YOUTUBE and RSS both send rssFeedUrl,
                                // and PTT sends pttBoardName from the selected item.
                                switch (getCrawlerPreviewMutableLiveData().getValue().type) {
                                    case CRAWLER_TYPE_FACEBOOK:
                                        requestDto = new CrawlerFacebookPreviewRequestDto(
                                                new CrawlerFacebookPreviewRequestDto.RequestData(
                                                        crawlerSearchResultDto.facebookId
                                                )
                                        );
                                        break;
                                    case CRAWLER_TYPE_YOUTUBE:
                                        requestDto = new CrawlerYouTubePreviewRequestDto(
                                                new CrawlerRssPreviewRequestDto.RequestData(
                                                        crawlerSearchResultDto.rssFeedUrl
                                                )
                                        );
                                        break;
                                    case CRAWLER_TYPE_RSS:
                                        requestDto = new CrawlerRssPreviewRequestDto(
                                                new CrawlerRssPreviewRequestDto.RequestData(
                                                        crawlerSearchResultDto.rssFeedUrl
                                                )
                                        );
                                        break;
                                    case CRAWLER_TYPE_PTT:
                                        requestDto = new CrawlerPttPreviewRequestDto(
                                                new CrawlerPttPreviewRequestDto.RequestData(
                                                        crawlerSearchResultDto.pttBoardName
                                                )
                                        );
                                        break;
                                }
                                emitter.onSuccess(requestDto);
                            } else {
                                emitter.onError(new Exception("customChannelSource or crawlerTypeForSearching should not be null"));
                            }
                        })
                                        .flatMap(crawlerPreviewRequestDto -> Preconditions.checkNotNull(service).getCrawlerPreviewData(crawlerPreviewRequestDto))
                        )
                        .flatMap(crawlerPreviewItems -> CrawlerPreviewModel.applyChannelPreviewTitleFilter(getCrawlerPreviewMutableLiveData().getValue().type, rawCrawlerFilter, crawlerPreviewItems))
                        .flatMap(crawlerPreviewItems -> CrawlerPreviewModel.applyHotnessFilter(getCrawlerPreviewMutableLiveData().getValue().type, rawCrawlerFilter, crawlerPreviewItems))
                        .onErrorResumeNext(throwable -> {
                            // Errors from the cache fallback, the fetch and the title and hotness
                            // filters all arrive here. Those filters run in that order on either
                            // the cached or the fetched list.
                            if (throwable instanceof ClientSideApiRequestException) {
                                // A 404 reply is turned into an empty list, so the preview shows
                                // no items with STATUS_SUCCESS instead of an error. Any other
                                // error is passed on unchanged.
                                if (((ClientSideApiRequestException) throwable).getResponse().code() == 404) {
                                    return Single.just(Lists.newArrayList());
                                }
                            }
                            return Single.error(throwable);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> {
                            // Runs on the calling thread when the chain is subscribed. It clears
                            // the old filtered items before STATUS_IN_PROCESS is published.
                            getCrawlerPreviewMutableLiveData().getValue().filterData.clear();
                            getStatus().setValue(Status.STATUS_IN_PROCESS);
                        })
                        .subscribe(
                                crawlerPreviewItems -> {
                                    CrawlerPreviewModel crawlerPreviewModel = getCrawlerPreviewMutableLiveData().getValue();
                                    // The filtered list replaces filterData. rawData is not
                                    // touched here.
                                    crawlerPreviewModel.filterData = crawlerPreviewItems;
                                    getCrawlerPreviewMutableLiveData().postValue(crawlerPreviewModel);
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                throwable -> {
                                    Log.e(TAG, "onError: ", throwable);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )
        );
    }

    /**
     * Renames or redescribes the selected group. The group is then fetched again, so the selected
     * group holds the server's version of it.
     */
    public void updateGroup(String groupName, String groupDescription) {
        CreateGroupDto groupDto = new CreateGroupDto();
        groupDto.name = groupName;
        groupDto.description = groupDescription;

        // andThen subscribes to getGroupsById only after the update completes. A failed update
        // therefore skips the reload and goes straight to STATUS_ERROR.
        disposables.add(
                Preconditions.checkNotNull(service)
                        .updateCustomGroup(getSelectedGroup().getValue().groupId, groupDto)
                        .andThen(
                                // reload the updated group
                                service.getGroupsById(Lists.newArrayList(getSelectedGroup().getValue().groupId))
                        )
                        .map(groupDtos -> groupDtos.get(0))
                        .flatMap(updatedGroupDtos -> {
                            // Logged on the io thread, after both the update and the reload have
                            // succeeded.
                            analyticsLogger.updateCrawlerGroup(updatedGroupDtos);
                            return Single.just(updatedGroupDtos);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                success -> {
                                    // Replacing the selected group lets observers and later
                                    // requests see the new name and description.
                                    getSelectedGroup().setValue(success);
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                throwable -> {
                                    Log.e(TAG, "delete custom selectedGroup: ", throwable);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )
        );

    }

    /**
     * deletes the selected group
     */

    public void deleteGroup() {
        // Deletes the selected group on the server. The preview holder is not used, but
        // groupMutableLiveData must exist for the success callback.
        disposables.add(
                Preconditions.checkNotNull(service)
                        .deleteCustomGroup(getSelectedGroup().getValue().groupId)
                        .andThen(new io.reactivex.Completable() {
                            // andThen subscribes this Completable only after the delete completes,
                            // so a failed delete is never logged as a deletion.
                            @Override
                            protected void subscribeActual(CompletableObserver observer) {
                                analyticsLogger.deleteCrawlerGroup(getSelectedGroup().getValue());
                                observer.onComplete();
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(

                                () -> {
                                    // Observers recognise the deletion by GROUP_STATUS_DELETED on
                                    // a fresh model. selectedGroup itself is left unchanged.
                                    GroupModel groupModel = new GroupModel();
                                    groupModel.groupStatus = GroupModel.GroupStatus.GROUP_STATUS_DELETED;
                                    groupMutableLiveData.postValue(groupModel);
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                error -> {
                                    Log.e(TAG, "accept: ", error);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )
        );
    }

    /**
     * Finds the channel whose id equals selectedChannelId in the channel list already loaded,
     * deletes it on the server, logs it, and signals the deletion through the preview model.
     */
    public void deleteCrawlerChannel() {
        // A one-element array acts as a mutable holder. It lets the lookup step hand the found
        // channel to the later analytics step inside the chain.
        final ChannelDto[] tobeDelete = new ChannelDto[1];

        // The channel is found in the list already shown: a fresh lookup here would be reused,
        // from the one-second HTTP cache, by the list reload that follows the delete.
        disposables.add(
                Single.just(getGroupMutableLiveData().getValue().channelDtos)
                        .map(channelDtos -> {
                            // Linear scan of the loaded channels. For example, with
                            // selectedChannelId "b" and channels a, b and c, the second one is
                            // chosen and the scan stops there.
                            for (ChannelDto channelDto : channelDtos) {
                                // selectedChannelId is the receiver, so it must have been set by
                                // loadCustomCrawlerConfiguration. A null value throws inside map
                                // and ends as STATUS_ERROR.
                                if (selectedChannelId.equals(channelDto.id)) {
                                    tobeDelete[0] = channelDto;
                                    return channelDto;
                                }
                            }
                            // No match means the service is never called, and the subscriber
                            // receives this exception and reports STATUS_ERROR.
                            throw new NotFoundException(String.format("Channel '%s' not found in group '%s'", selectedChannelId, getSelectedGroup().getValue().id));
                        })
                        .flatMapCompletable(channelDto -> service.deleteCustomCrawlerChannel(channelDto.id))
                        .andThen(new io.reactivex.Completable() {
                            @Override
                            protected void subscribeActual(CompletableObserver observer) {
                                // Runs only after the server delete completes, with the channel
                                // found by the scan.
                                analyticsLogger.deleteCrawlerChannel(tobeDelete[0]);
                                observer.onComplete();
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                () -> {
                                    Log.d(TAG, "deleteCrawlerChannel success: " + selectedChannelId);
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                    // The deletion is announced through the preview model's
                                    // crawlerChannelStatus, not through the group model, so the
                                    // preview holder must exist.
                                    getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.postValue(CrawlerPreviewModel.CrawlerChannelStatus.CRAWLER_CHANNEL_STATUS_DELETED);
                                },
                                error -> {
                                    Log.e(TAG, "delete crawler channel: ", error);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )

        );


    }

    /**
     * A non-empty name here overrides the selected item's name in the update request.
     */
    public void updateCrawlerChannelName(String chanelName) {
        updateCrawlerChannel(chanelName);
    }

    /**
     * Passing null keeps the selected item's name and sends only the current filters. The success
     * status is then FILTER_UPDATED.
     */
    public void updateCrawlerChannelFilters() {
        updateCrawlerChannel(null);
    }

    /**
     * Builds the same kind of request as channel creation from the current type, selected item and
     * raw filter. It then updates the channel identified by selectedChannelId.
     */
    private void updateCrawlerChannel(String channelName) {
        // Both values are captured before the request, so the analytics step logs exactly what was
        // sent.
        final CrawlerFilter cf = getCrawlerPreviewMutableLiveData().getValue().rawCrawlerFilter;
        final CrawlerSearchResultDto selectedSearchResult = getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem;

        CrawlerChannelRequestDto crawlerChannelRequestDto = null;
        // Same type-to-field mapping as in createCustomCrawlerChannel. The type and the selected
        // item must both be set before this switch.
        switch (getCrawlerPreviewMutableLiveData().getValue().type) {
            case CRAWLER_TYPE_FACEBOOK:
                crawlerChannelRequestDto = new CrawlerFacebookChannelRequestDto(
                        new CrawlerFacebookChannelRequestDto.RequestData(
                                selectedSearchResult.facebookId
                        )
                );
                break;
            case CRAWLER_TYPE_YOUTUBE:
                crawlerChannelRequestDto = new CrawlerYouTubeChannelRequestDto(
                        new CrawlerYouTubeChannelRequestDto.RequestData(
                                selectedSearchResult.rssFeedUrl
                        )
                );
                break;
            case CRAWLER_TYPE_RSS:
                crawlerChannelRequestDto = new CrawlerRssChannelRequestDto(
                        new CrawlerRssChannelRequestDto.RequestData(
                                selectedSearchResult.rssFeedUrl
                        )
                );
                break;
            case CRAWLER_TYPE_PTT:
                crawlerChannelRequestDto = new CrawlerPttChannelRequestDto(
                        new CrawlerPttChannelRequestDto.RequestData(
                                selectedSearchResult.pttBoardName
                        )
                );
                break;
        }
        // The default channel name is the selected item's name. A non-empty channelName replaces
        // it further down. For example, updateCrawlerChannelName("News") sends "News", while
        // updateCrawlerChannelFilters sends the item's own name.
        if (getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem != null) {
            crawlerChannelRequestDto.channelName = getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem.name;
        }

        // With no raw filter, the title, content, author and hotness fields are left unset in the
        // request.
        if (cf != null) {
            crawlerChannelRequestDto.titleFilter = cf.getTitleFilter();
            crawlerChannelRequestDto.contentFilter = cf.getContentFilter();
            crawlerChannelRequestDto.authorFilter = cf.getAuthorFilter();
            crawlerChannelRequestDto.hotness = cf.getHotnessFilter();
        }

        // A selected group is required here, because getValue() on an empty holder returns null.
        crawlerChannelRequestDto.groupId = getSelectedGroup().getValue().groupId;

        if (!Strings.isNullOrEmpty(channelName)) {
            crawlerChannelRequestDto.channelName = channelName;
        }

        disposables.add(

                Preconditions.checkNotNull(service)
                        .updateCustomCrawlerChannel(Preconditions.checkNotNull(selectedChannelId), crawlerChannelRequestDto)
                        .andThen(new io.reactivex.Completable() {
                            @Override
                            protected void subscribeActual(CompletableObserver observer) {
                                analyticsLogger.updateCrawlerChannel(getCrawlerPreviewMutableLiveData().getValue().type,
                                        selectedSearchResult,
                                        cf);
                                observer.onComplete();
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                () -> {
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                    // The status posted depends on whether a name was given:
                                    // NAME_UPDATED for a rename, FILTER_UPDATED otherwise.
                                    if (!Strings.isNullOrEmpty(channelName)) {
                                        getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.postValue(CrawlerPreviewModel.CrawlerChannelStatus.CRAWLER_CHANNEL_STATUS_NAME_UPDATED);
                                    } else {
                                        getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.postValue(CrawlerPreviewModel.CrawlerChannelStatus.CRAWLER_CHANNEL_STATUS_FILTER_UPDATED);
                                    }
                                },
                                error -> {
                                    Log.e(TAG, "update crawler channel: ", error);
                                    getStatus().setValue(Status.STATUS_ERROR);
                                }
                        )
        );
    }

    /**
     * create
     */

    public void createCustomCrawlerChannel() {
        // Creates a channel from the selected search item and raw filter. If no group is selected,
        // a default group is created first and the channel is placed in it.
        final CrawlerFilter cf = getCrawlerPreviewMutableLiveData().getValue().rawCrawlerFilter;
        final CrawlerSearchResultDto selectedSearchResult = getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem;
        CrawlerChannelRequestDto crawlerChannelRequestDto = null;
        // The request class follows the type: FACEBOOK uses facebookId, YOUTUBE and RSS use
        // rssFeedUrl, and PTT uses pttBoardName.
        switch (getCrawlerPreviewMutableLiveData().getValue().type) {
            case CRAWLER_TYPE_FACEBOOK:
                crawlerChannelRequestDto = new CrawlerFacebookChannelRequestDto(
                        new CrawlerFacebookChannelRequestDto.RequestData(
                                selectedSearchResult.facebookId
                        )
                );
                break;
            case CRAWLER_TYPE_YOUTUBE:
                crawlerChannelRequestDto = new CrawlerYouTubeChannelRequestDto(
                        new CrawlerYouTubeChannelRequestDto.RequestData(
                                selectedSearchResult.rssFeedUrl
                        )
                );
                break;
            case CRAWLER_TYPE_RSS:
                crawlerChannelRequestDto = new CrawlerRssChannelRequestDto(
                        new CrawlerRssChannelRequestDto.RequestData(
                                selectedSearchResult.rssFeedUrl
                        )
                );
                break;
            case CRAWLER_TYPE_PTT:
                crawlerChannelRequestDto = new CrawlerPttChannelRequestDto(
                        new CrawlerPttChannelRequestDto.RequestData(
                                selectedSearchResult.pttBoardName
                        )
                );
                break;
        }

        // The channel name defaults to the selected search item's name. A channel created here
        // cannot take a custom name.
        if (getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem != null) {
            crawlerChannelRequestDto.channelName = getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem.name;
        }

        // A null raw filter leaves all four filter fields unset, so the channel is created without
        // filters.
        if (cf != null) {
            crawlerChannelRequestDto.titleFilter = cf.getTitleFilter();
            crawlerChannelRequestDto.contentFilter = cf.getContentFilter();
            crawlerChannelRequestDto.authorFilter = cf.getAuthorFilter();
            crawlerChannelRequestDto.hotness = cf.getHotnessFilter();
        }

        // A final copy is needed so the lambdas below can set groupId on the same request object.
        final CrawlerChannelRequestDto finalCrawlerChannelRequestDto = crawlerChannelRequestDto;

        // It already has selectedGroup data, just send the resource url and filter criteria to the API
        if (getSelectedGroup().getValue() != null) {
            // The existing group's id is set now, before the request is sent.
            finalCrawlerChannelRequestDto.groupId = getSelectedGroup().getValue().groupId;
            disposables.add(Preconditions.checkNotNull(service)
                    .createCustomCrawlerChannel(finalCrawlerChannelRequestDto)
                    .andThen(new io.reactivex.Completable() {
                        @Override
                        protected void subscribeActual(CompletableObserver observer) {
                            // Logged only after the server has confirmed the creation, because
                            // andThen waits for it to complete.
                            analyticsLogger.createCrawlerChannel(getCrawlerPreviewMutableLiveData().getValue().type,
                                    selectedSearchResult,
                                    cf);
                            observer.onComplete();
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                    .subscribe(
                            () -> {
                                getStatus().setValue(Status.STATUS_SUCCESS);
                                // Creation is announced through the preview model's
                                // crawlerChannelStatus. Mode and selected group stay as they were
                                // on this path.
                                getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.postValue(CrawlerPreviewModel.CrawlerChannelStatus.CRAWLER_CHANNEL_STATUS_CREATED);

                            },
                            error -> {
                                Log.e(TAG, "createCustomGroup: ", error);
                                getStatus().setValue(Status.STATUS_ERROR);
                            }
                    )
            );
        }
        // Create a selectedGroup first, then create a channel
        else {
            // The default group takes its name and description from string resources.
            CreateGroupDto createGroupDto = new CreateGroupDto();
            createGroupDto.name = getApplication().getResources().getString(R.string.crawler_default_group_name);
            createGroupDto.description = getApplication().getResources().getString(R.string.crawler_default_group_description);
            // A holder that carries the created group from the reload step to the success
            // callback.
            final GroupDto[] createdGroupDto = new GroupDto[]{null};

            // Steps run in sequence: create the group, fetch it by the returned topicId, log it,
            // create the channel in it, then log the channel. A failure at any step skips the rest
            // and ends in STATUS_ERROR.
            disposables.add(
                    Preconditions.checkNotNull(service)
                            .createCustomGroup(Preconditions.checkNotNull(createGroupDto))
                            .flatMap(createGroupResponseDto -> service.getGroupsById(Lists.newArrayList(createGroupResponseDto.topicId)))
                            .map(groupDtos -> {
                                // The first group in the reply is the one just created, because it
                                // was requested by its own id.
                                createdGroupDto[0] = groupDtos.get(0);
                                return createdGroupDto[0];
                            })
                            .flatMap(createdGroupDto1 -> {
                                analyticsLogger.createCrawlerGroup(createdGroupDto1);
                                return Single.just(createdGroupDto1);
                            })
                            .flatMapCompletable(groupDto -> {
                                // The new group's id is written into the shared request just
                                // before the channel is created, on the io thread.
                                finalCrawlerChannelRequestDto.groupId = groupDto.groupId;
                                return service.createCustomCrawlerChannel(finalCrawlerChannelRequestDto);
                            })
                            .andThen(new io.reactivex.Completable() {
                                @Override
                                protected void subscribeActual(CompletableObserver observer) {
                                    analyticsLogger.createCrawlerChannel(getCrawlerPreviewMutableLiveData().getValue().type,
                                            selectedSearchResult,
                                            cf);
                                    observer.onComplete();
                                }
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                            .subscribe(
                                    () -> {
                                        // The new group becomes the selected one only after both
                                        // creations succeed. On any failure selectedGroup keeps
                                        // its null value.
                                        getSelectedGroup().setValue(createdGroupDto[0]);
                                        getStatus().setValue(Status.STATUS_SUCCESS);
                                        // Returns the screen to MODE_VIEW before CREATED is
                                        // posted, because this path also made a new group.
                                        getMode().setValue(Mode.MODE_VIEW);
                                        getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.postValue(CrawlerPreviewModel.CrawlerChannelStatus.CRAWLER_CHANNEL_STATUS_CREATED);

                                    },
                                    error -> {
                                        Log.e(TAG, "createCustomGroup: ", error);
                                        getStatus().setValue(Status.STATUS_ERROR);
                                    }
                            )
            );

        }
    }


    /**
     * config to crawler filter
     */

    public void loadCustomCrawlerConfiguration(String channelId) {
        // The id is stored before the request, so delete and update can use it even while the
        // configuration is still loading.
        this.selectedChannelId = channelId;

        disposables.add(
                Preconditions.checkNotNull(service)
                        .getCustomChannelConfiguration(selectedChannelId)
                        .doOnSuccess(ignore -> {
                            // Clears the cached raw items on success, so the next
                            // loadChannelPreviewDataWithFilters fetches this channel's data rather
                            // than reusing a previous channel's.
                            getCrawlerPreviewMutableLiveData().getValue().rawData.clear();
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .onErrorResumeNext(throwable -> {
                            // Logs the failure and publishes STATUS_ERROR here, inside the chain,
                            // rather than in the subscriber's error callback.
                            Log.e(TAG, "searchCustomCrawlerSource: ", throwable);
                            getStatus().setValue(Status.STATUS_ERROR);
                            return Single.just(null);
                        })
                        .subscribe(
                                configurationResponse -> {

                                    //filter info
                                    CrawlerFilter crawlerFilter = new CrawlerFilter();
                                    // Copies the saved title, author, content and hotness filters
                                    // from the configuration into a new filter.
                                    crawlerFilter.setTitleFilter(configurationResponse.titleFilter);
                                    crawlerFilter.setAuthorFilter(configurationResponse.authorFilter);
                                    crawlerFilter.setContentFilter(configurationResponse.contentFilter);
                                    crawlerFilter.setHotnessFilter(configurationResponse.hotness);
                                    //filter info
                                    CrawlerFilter tempCrawlerFilter = (CrawlerFilter) crawlerFilter.clone();
                                    getCrawlerPreviewMutableLiveData().getValue().rawCrawlerFilter = crawlerFilter;
                                    getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter = tempCrawlerFilter;

                                    CrawlerSearchResultDto crawlerSearchResultDto = new CrawlerSearchResultDto();
                                    crawlerSearchResultDto.name = configurationResponse.channelName;
                                    // The source is chosen by the first non-null origin, checked
                                    // in the order FACEBOOK, YOUTUBE, PTT, RSS. For example, a
                                    // configuration with only fromPtt set gives type PTT with
                                    // pttBoardName taken from its id. With none set, the type
                                    // keeps its old value.
                                    if (configurationResponse.fromFacebook != null) {
                                        crawlerSearchResultDto.facebookId = configurationResponse.fromFacebook.id;
                                        getCrawlerPreviewMutableLiveData().getValue().type = CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_FACEBOOK;
                                    } else if (configurationResponse.fromYouTube != null) {
                                        crawlerSearchResultDto.rssFeedUrl = configurationResponse.fromYouTube.id;
                                        getCrawlerPreviewMutableLiveData().getValue().type = CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_YOUTUBE;
                                    } else if (configurationResponse.fromPtt != null) {
                                        crawlerSearchResultDto.pttBoardName = configurationResponse.fromPtt.id;
                                        getCrawlerPreviewMutableLiveData().getValue().type = CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_PTT;
                                    } else if (configurationResponse.fromRss != null) {
                                        crawlerSearchResultDto.rssFeedUrl = configurationResponse.fromRss.id;
                                        getCrawlerPreviewMutableLiveData().getValue().type = CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_RSS;
                                    }
                                    // The rebuilt item stands in for a search result, so preview,
                                    // update and delete can work without a new search.
                                    getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem = crawlerSearchResultDto;

                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                    // LOADING_STATUS_CRAWLER_CONFIG_LOADED tells observers that
                                    // the type, item and filters are now ready to use.
                                    getCrawlerPreviewMutableLiveData().getValue().loadingStatus.postValue(CrawlerPreviewModel.LoadingStatus.LOADING_STATUS_CRAWLER_CONFIG_LOADED);

                                },
                                throwable -> {
                                    getStatus().setValue(Status.STATUS_ERROR);
                                    Log.e(TAG, "onError: ", throwable);

                                })
        );
    }

    /**
     * Subscribes to the channel with the flag true. doOnComplete runs before the subscriber, so
     * the reload publishes its STATUS_IN_PROCESS first, this call's STATUS_SUCCESS follows, and
     * the reload's own result comes after both.
     */
    public void subscribeChannel(ChannelDto channelDto) {
        disposables.add(
                Preconditions.checkNotNull(service)
                        .subscribeChannel(
                                Preconditions.checkNotNull(channelDto),
                                true)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> loadGroupChannels())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                () -> {
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                throwable -> {
                                    getStatus().setValue(Status.STATUS_ERROR);
                                    Log.e(TAG, "onError: ", throwable);

                                }
                        )
        );
    }

    /**
     * Same flow as subscribeChannel, but calls followChannel with the flag false. The channel list
     * is reloaded on completion, before this call's STATUS_SUCCESS.
     */
    public void followChannel(ChannelDto channelDto) {
        disposables.add(
                Preconditions.checkNotNull(service)
                        .followChannel(
                                Preconditions.checkNotNull(channelDto),
                                false)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> loadGroupChannels())
                        .doOnSubscribe(ignore -> getStatus().setValue(Status.STATUS_IN_PROCESS))
                        .subscribe(
                                () -> {
                                    getStatus().setValue(Status.STATUS_SUCCESS);
                                },
                                throwable -> {
                                    getStatus().setValue(Status.STATUS_ERROR);
                                    Log.e(TAG, "onError: ", throwable);

                                }
                        )
        );
    }

    /**
     * Screen modes. This class writes only MODE_VIEW; the other values are left for other callers
     * to set.
     */
    public enum Mode {
        MODE_VIEW,
        MODE_EDITING,
        MODE_CREATE_GROUP,
    }

    /**
     * Values published on the shared status event. The two network values come only from the
     * monitor started in init; the other three come from the operations.
     */
    public enum Status {
        STATUS_SUCCESS,
        STATUS_IN_PROCESS,
        STATUS_NETWORK_NOT_AVAILABLE,
        STATUS_NETWORK_AVAILABLE,
        STATUS_ERROR,
    }

}
