/*
 * Drives a campaign screen by publishing network state, campaign details, a countdown to the next
 * campaign, draw results and status events through LiveData for the UI to observe. init must run
 * first, because it stores the service and creates the analytics logger that every later call
 * relies on; selectedCampaignId must also be set before any request or analytics call, since each
 * checks it with checkNotNull. Each request runs its network work off the main thread, then sets
 * loading and data status on the main thread. Every subscription goes into one
 * CompositeDisposable, which onCleared releases.
 */
package com.dorrorio.avengers.campaign;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.util.SingleLiveEvent;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.campaign.CampaignDescriptionDto;
import com.dorrorio.avengers.model.campaign.CampaignDrawResultDto;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;
import com.dorrorio.avengers.model.campaign.CampaignUserContactRequestDto;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CampaignViewModel extends AndroidViewModel {

    public static final String TAG = CampaignViewModel.class.getCanonicalName();
    /**
     * Holds every subscription this model starts, including the network watcher and the countdown,
     * so clearing it in onCleared stops them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SingleLiveEvent<NetworkAvailability> networkAvailability = new SingleLiveEvent<>();
    private SingleLiveEvent<LoadingStatus> status = new SingleLiveEvent<>();
    /**
     * The result holders here are created lazily by their getters, so read them through the
     * getters rather than the fields, which stay null until first requested.
     */
    private MutableLiveData<CampaignInvitationDto> campaignInvitationDtoMutableLiveData;
    private MutableLiveData<CampaignDescriptionDto> campaignDescriptionLiveData;
    private MutableLiveData<CampaignDrawResultDto> campaignDrawResultDtoLiveData;
    private MutableLiveData<String> nextCampaignCountDownMutableLiveData;
    private DorrorioServiceInterface service;
    /**
     * Required by the description, invitation, draw and analytics paths; if it is still null when
     * one runs, checkNotNull throws a NullPointerException.
     */
    private String selectedCampaignId;
    private MutableLiveData<DataStatus> dataStatusMutableLiveData;
    /**
     * Kept apart from the composite so a new countdown can cancel the previous timer before
     * starting.
     */
    private Disposable countdownTimerDisposable;
    private AnalyticsLogger analyticsLogger;
    /**
     * Chooses the loadData branch: when true, no network request is made.
     */
    private boolean startEngage;

    public boolean isStartEngage() {
        return startEngage;
    }

    public void setStartEngage(boolean startEngage) {
        this.startEngage = startEngage;
    }

    public CampaignViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Connectivity changes are observed for the whole model lifetime. Each CONNECTED state is
     * confirmed with a real reachability check, and any other state counts as offline.
     */
    public void init(DorrorioServiceInterface service) {
        this.service = service;

        disposables.add(com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(getApplication().getApplicationContext())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .flatMapSingle(
                        hasConnection -> {
                            // A CONNECTED interface does not prove the internet is reachable, so a
                            // separate check on the io scheduler decides the final value.
                            if (hasConnection.state() == NetworkInfo.State.CONNECTED) {
                                return com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.checkInternetConnectivity()
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .onErrorResumeNext(throwable -> Single.just(false));
                            } else {
                                return Single.just(false);
                            }
                        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasConnection -> {
                    // Stores the result globally before publishing it, so code reading
                    // CoreSharedHelper sees the same value the observers get.
                    CoreSharedHelper.setHasInternetConnection(hasConnection);

                    if (hasConnection) {
                        networkAvailability.setValue(NetworkAvailability.NETWORK_AVAILABILITY_AVAILABLE);
                    } else {
                        networkAvailability.setValue(NetworkAvailability.NETWORK_AVAILABILITY_NOT_AVAILABLE);
                    }
                }, throwable -> Log.e(TAG, "Detect network status: ", throwable)));


        // The device's ANDROID_ID is passed to AnalyticsLogger, which is created only here, so
        // analytics calls before init would find it null.
        String android_id = Settings.Secure.getString(getApplication().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        analyticsLogger = new AnalyticsLogger(getApplication().getApplicationContext(), android_id);
    }

    @Override
    protected void onCleared() {
        // Disposing the composite stops the network watcher, the countdown and any requests still
        // in flight.
        disposables.clear();
    }

    public SingleLiveEvent<LoadingStatus> getLoadingStatus() {
        return status;
    }

    public SingleLiveEvent<NetworkAvailability> getNetworkAvailability() {
        return networkAvailability;
    }

    public void setSelectedCampaignId(String selectedCampaignId) {
        this.selectedCampaignId = selectedCampaignId;
    }

    /**
     * Created on first call; all setValue calls in this class happen on the main thread, as
     * LiveData.setValue requires.
     */
    public MutableLiveData<DataStatus> getDataStatusMutableLiveData() {
        if (dataStatusMutableLiveData == null)
            dataStatusMutableLiveData = new MutableLiveData<>();
        return dataStatusMutableLiveData;
    }

    public MutableLiveData<CampaignInvitationDto> getCampaignInvitationDtoMutableLiveData() {
        if (campaignInvitationDtoMutableLiveData == null)
            campaignInvitationDtoMutableLiveData = new MutableLiveData<>();
        return campaignInvitationDtoMutableLiveData;
    }

    public MutableLiveData<CampaignDescriptionDto> getCampaignDescriptionLiveData() {
        if (campaignDescriptionLiveData == null)
            campaignDescriptionLiveData = new MutableLiveData<>();
        return campaignDescriptionLiveData;
    }

    public MutableLiveData<CampaignDrawResultDto> getCampaignDrawResultDtoLiveData() {
        if (campaignDrawResultDtoLiveData == null)
            campaignDrawResultDtoLiveData = new MutableLiveData<>();
        return campaignDrawResultDtoLiveData;
    }

    public MutableLiveData<String> getNextCampaignCountDownMutableLiveData() {
        if (nextCampaignCountDownMutableLiveData == null)
            nextCampaignCountDownMutableLiveData = new MutableLiveData<>();
        return nextCampaignCountDownMutableLiveData;
    }

    /**
     * In engage mode this publishes DATA_STATUS_CAMPAIGN_ENGAGE at once; otherwise it starts the
     * description load, which also starts the countdown.
     */
    public void loadData(){
        if (isStartEngage()) {
            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_CAMPAIGN_ENGAGE);
        } else {
            loadCampaignDescription();
        }
    }
    /**
     * The drawing attempt is logged in doFinally, so it is recorded on success, on error and on
     * disposal alike.
     */
    public void drawPrize() {
        disposables.add(
                Preconditions.checkNotNull(service)
                        .drawFromCampaign()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_DATA_LOADING))
                        .doFinally(() -> analyticsLogger.drawingCampaignPrize(Preconditions.checkNotNull(selectedCampaignId)))
                        .subscribe(dto -> {
                                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_NORMAL);
                                    getCampaignDrawResultDtoLiveData().setValue(dto);
                                    // Only a win triggers extra analytics; other results are just
                                    // published. With serial numbers ["A","B"] it logs "A", and
                                    // with an empty list it logs "".
                                    switch (dto.getDrawResult()) {
                                        case DRAW_RESULT_WIN:
                                            analyticsLogger.winningCampaign(Preconditions.checkNotNull(selectedCampaignId), (dto.getSerialNumbers().size() > 0 ? dto.getSerialNumbers().get(0) : ""));
                                            break;
                                    }
                                }
                                , throwable -> {
                                    Log.e(TAG, "drawPrize: ", throwable);
                                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_ERROR);
                                }));
    }

    /**
     * Publishes the invitation first, then returns the loading status to normal; on failure only
     * the error status is set and the previous invitation value remains.
     */
    public void loadCampaignInvitation() {
        disposables.add(Preconditions.checkNotNull(service)
                .getCampaignInvitation(Preconditions.checkNotNull(selectedCampaignId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_DATA_LOADING))
                .subscribe(dto -> {
                    getCampaignInvitationDtoMutableLiveData().setValue(dto);
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_NORMAL);
                }, throwable -> {
                    Log.e(TAG, "loadCampaignInvitation: ", throwable);
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_ERROR);
                }));
    }

    /* Load campaignDescription information and query subscribed groups to match up */
    private void loadCampaignDescription() {
        // The subscribed groups are fetched first, then the description, so both results are
        // available when the groups are matched.
        disposables.add(Preconditions.checkNotNull(service)
                .getSubscribedGroups()
                .flatMap(subscribedGroups -> service
                                .getCampaignDescription(Preconditions.checkNotNull(selectedCampaignId))
                                .map(campaignDescriptionDto -> {
                                            List<String> subscribedGroupIds = Lists.newArrayList();
                                            for (GroupDto groupDto : subscribedGroups) {
                                                subscribedGroupIds.add(groupDto.id);
                                            }

                                            // Marks each description group whose id is among the
                                            // subscribed ids, and leaves the rest untouched. For
                                            // example, with subscribed ids g1 and g3 and
                                            // description groups g1 and g2, only g1 is set to
                                            // subscribed.
                                            for (GroupDto groupDto : campaignDescriptionDto.groups) {
                                                if (subscribedGroupIds.contains(groupDto.id)) {
                                                    groupDto.setSubscribed(true);
                                                }
                                            }
                                            return campaignDescriptionDto;
                                        }
                                )
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(value -> startCountDown (Preconditions.checkNotNull(value.nextCampaignCountdown)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_DATA_LOADING))
                .subscribe(value -> {
                    getCampaignDescriptionLiveData().setValue(value);
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_NORMAL);
                }, throwable ->
                {
                    Log.e(TAG, "loadCampaignDescription: ", throwable);
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_ERROR);
                }));
    }

    /**
     * Counts down once a second from the given number of seconds to zero, publishing each value as
     * "DD HH:mm:ss". On completion it publishes DATA_STATUS_CAMPAIGN_COUNTDOWN_FINISH.
     */
    private void startCountDown(final Long nextCampaignCountdown) {
        if (countdownTimerDisposable != null && !countdownTimerDisposable.isDisposed()) {
            countdownTimerDisposable.dispose();
        }

        // A negative countdown is clamped to zero. For -5, take(1) emits once after one second,
        // giving "00 00:00:00", and then completes.
        final Long countDownBase = nextCampaignCountdown < 0 ? 0 : nextCampaignCountdown;

        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // Formatting in UTC makes the hours, minutes and seconds show the plain remaining time
        // within the day, with no local offset added.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar returnCalendar = Calendar.getInstance();

        final Calendar base = Calendar.getInstance();
        // The epoch base lets the day count below be computed as elapsed milliseconds divided by
        // one day.
        base.setTimeInMillis(0);
        // interval emits ticks 0, 1, 2 and so on, starting one second after subscription, and base
        // minus tick counts down. take(base + 1) stops after zero, so a base of 3 gives 3, 2, 1, 0
        // over four seconds.
        countdownTimerDisposable = Observable.interval(1, TimeUnit.SECONDS).map(tick -> countDownBase - tick)
                .take(countDownBase + 1)
                .map(time -> {
                    // Treats the value as seconds. For 90061 seconds, which is 86400 + 3600 + 60 +
                    // 1, the day count is 1 and the time part is 01:01:01, so the output is "01
                    // 01:01:01".
                    returnCalendar.setTimeInMillis(time * 1000);
                    long diffInDays = (returnCalendar.getTime().getTime() - base.getTime().getTime()) / (1000 * 60 * 60 * 24);
                    return String.format("%02d %s", diffInDays, dateFormat.format(returnCalendar.getTime()));
                }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextCountdown -> getNextCampaignCountDownMutableLiveData().setValue(nextCountdown),
                        throwable -> Log.e(TAG, "accept: ", throwable),
                        () -> {
                            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_CAMPAIGN_COUNTDOWN_FINISH);
                            // The wait event is logged only when the original countdown was
                            // positive; an expired or zero countdown finishes without it.
                            if (nextCampaignCountdown > 0) {
                                analyticsLogger.userWaitForCountdownEnd(Preconditions.checkNotNull(selectedCampaignId));
                            }
                        });

        // Also added to the composite so that onCleared stops a running timer.
        disposables.add(countdownTimerDisposable);
    }

    /**
     * Requires a draw result to have been published already; otherwise getValue() returns null and
     * this throws before any upload.
     */
    public void uploadCampaignWinnerContact(String name, String phone, String email, String address) {
        CampaignUserContactRequestDto dto = new CampaignUserContactRequestDto();
        dto.name = name;
        dto.phone = phone;
        dto.email = email;
        dto.address = address;
        // Only the first serial number is sent; a null or empty list leaves serialNumber unset.
        if (getCampaignDrawResultDtoLiveData().getValue().getSerialNumbers() != null) {
            for (String serialNumber : getCampaignDrawResultDtoLiveData().getValue().getSerialNumbers()) {
                dto.serialNumber = serialNumber;
                break;
            }
        }

        disposables.add(Preconditions.checkNotNull(service)
                .uploadCampaignWinnerContact(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    Log.d(TAG, "uploadCampaignWinnerContact: data uploaded.");
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_DATA_LOADING);
                })
                .subscribe(
                        () -> {
                            // Success publishes the uploaded event before restoring the normal
                            // loading status; on failure the fail event comes before the error
                            // status.
                            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_CONTACT_DATA_UPLOADED);
                            getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_NORMAL);
                        },
                        throwable ->
                        {
                            Log.e(TAG, "loadCampaignDescription: ", throwable);
                            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_CONTACT_DATA_UPLOADED_FAIL);
                            getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_ERROR);
                        }));
    }

    public void subscribeCampaignGroup() {
        // Needs the description loaded with at least one group; only that first group is joined,
        // and the join is reported to the service as coming from the trending page.
        GroupDto campaignDescriptionGroup = getCampaignDescriptionLiveData().getValue().groups.get(0);
        disposables.add(Preconditions.checkNotNull(service)
                .joinGroups(Lists.newArrayList(campaignDescriptionGroup), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    Log.d(TAG, "subscribeCampaignGroup: ");
                    getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_DATA_LOADING);
                })
                .subscribe(
                        () -> {
                            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_GROUP_SUBSCRIBE_SUCCESS);
                            getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_NORMAL);
                            // The group id comes from the group captured before the request, not
                            // from the current LiveData value.
                            analyticsLogger.subscribeCampaignGroup(Preconditions.checkNotNull(selectedCampaignId), Preconditions.checkNotNull(campaignDescriptionGroup).id);
                        },
                        throwable ->
                        {
                            getDataStatusMutableLiveData().setValue(DataStatus.DATA_STATUS_GROUP_SUBSCRIBE_FAIL);
                            getLoadingStatus().setValue(LoadingStatus.LOADING_STATUS_ERROR);
                        }));
    }

    /**
     * Completable.complete with observeOn defers the analytics call to a later main-thread step
     * instead of running it during this call.
     */
    public void giveUpDrawPrize() {
        disposables.add(
                io.reactivex.Completable.complete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    analyticsLogger.giveUpCampaignDrawing(Preconditions.checkNotNull(selectedCampaignId));
                                }
                        )
        );
    }

    /**
     * Deferred to the main thread in the same way as giveUpDrawPrize; it also needs
     * selectedCampaignId to be set by then.
     */
    public void giveUpFillContact() {
        disposables.add(
                io.reactivex.Completable.complete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    analyticsLogger.giveUpFillCampaignContact(Preconditions.checkNotNull(selectedCampaignId));
                                }
                        )
        );
    }

    /**
     * One-off outcomes published through the data status holder; none of the methods shown here
     * set DATA_STATUS_NONE.
     */
    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_CONTACT_DATA_UPLOADED,
        DATA_STATUS_CONTACT_DATA_UPLOADED_FAIL,
        DATA_STATUS_GROUP_SUBSCRIBE_SUCCESS,
        DATA_STATUS_GROUP_SUBSCRIBE_FAIL,
        DATA_STATUS_CAMPAIGN_COUNTDOWN_FINISH,
        DATA_STATUS_CAMPAIGN_ENGAGE,
    }

    /**
     * Final result of the connectivity check: available only when the interface is CONNECTED and
     * the reachability check returns true.
     */
    public enum NetworkAvailability {
        NETWORK_AVAILABILITY_AVAILABLE,
        NETWORK_AVAILABILITY_NOT_AVAILABLE
    }

    /**
     * Each request sets DATA_LOADING when subscribed, then NORMAL on success or ERROR on failure.
     */
    public enum LoadingStatus {
        LOADING_STATUS_NORMAL,
        LOADING_STATUS_DATA_LOADING,
        LOADING_STATUS_ERROR
    }
}
