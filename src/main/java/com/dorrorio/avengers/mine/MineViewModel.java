/*
 * Holds the state for the subscribed-groups screen as three LiveData streams: network
 * reachability, a DataStatus progress code, and the list of subscribed groups. init starts a
 * connectivity watcher. listSubscribedGroups and removeGroup do their repository and service work
 * on the io scheduler and deliver results on the main thread. A successful removeGroup calls
 * listSubscribedGroups, so one remove drives two rounds of status changes.
 */
package com.dorrorio.avengers.mine;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class MineViewModel extends BaseViewModel {
    private static final String TAG = MineViewModel.class.getCanonicalName();
    private MutableLiveData<Boolean> netWorkState = new MutableLiveData<>();
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();
    private MutableLiveData<List<GroupDto>> subScribeGroups = new MutableLiveData<>();
    private NotifyRepository repository;

    /**
     * Progress and outcome codes pushed through dataStatus. PROCESSING is set when a request is
     * subscribed, then replaced by the SUCCESS or FAIL value of the same operation.
     */
    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,
        DATA_STATUS_GET_SUBSCRIBED_GROUPS_SUCCESS,
        DATA_STATUS_GET_SUBSCRIBED_GROUPS_FAIL,

        DATA_STATUS_REMOVE_GROUP_SUCCESS,
        DATA_STATUS_REMOVE_GROUP_FAIl,
    }

    public MineViewModel(@NonNull Application application) {
        super(application);
        // Local store whose group entry removeGroup deletes before it calls the service.
        repository = new NotifyRepository(application);
    }

    public LiveData<Boolean> getNetworkStateLiveData() {
        return checkNotNull(netWorkState);
    }

    public LiveData<List<GroupDto>> getSubScribeGroupLiveData() {
        return checkNotNull(subScribeGroups);
    }

    @Override
    public void init(DorrorioServiceInterface jsi){
        super.init(jsi);
        // Each connectivity change is mapped to one reachability result, and the subscription is
        // kept in disposables together with the request subscriptions.
        disposables.add(
                ReactiveNetwork.observeNetworkConnectivity(getApplication().getApplicationContext())
                        .flatMapSingle(networkInfo -> {
                            // Only a CONNECTED state starts a real internet probe. Any other state
                            // gives false, and a probe error is turned into false, so a failed
                            // probe doesn't end the stream.
                            Single<Boolean> internetConnectivity = null;
                            if (networkInfo.state() == NetworkInfo.State.CONNECTED) {
                                internetConnectivity = ReactiveNetwork.checkInternetConnectivity()
                                        .subscribeOn(Schedulers.io())
                                        .onErrorResumeNext(throwable -> Single.just(false));
                            } else {
                                internetConnectivity = Single.fromCallable(() -> false);
                            }
                            return internetConnectivity;
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(connected ->
                        {
                            // Runs on the main thread because of observeOn, which setValue
                            // requires.
                            if (connected) {
                                netWorkState.setValue(true);
                            } else {
                                netWorkState.setValue(false);
                            }
                        })
        );
    }

    public LiveData<DataStatus> getDataStatusLiveData() {
        return checkNotNull(dataStatus);
    }

    /**
     * The status goes to PROCESSING, then to SUCCESS with the new list, or to FAIL with the list
     * unchanged. doOnSubscribe sits below subscribeOn, so it runs on the caller's thread. Its
     * setValue means this must be called from the main thread, and checkNotNull throws there if
     * service is unset.
     */
    public void listSubscribedGroups() {
        disposables.add(checkNotNull(service).getSubscribedGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING))
                .subscribe(groupDtoList -> {
                    // The status is set before the list, so status observers fire before list
                    // observers.
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_SUBSCRIBED_GROUPS_SUCCESS);
                    subScribeGroups.setValue(groupDtoList);
                },
                        throwable -> dataStatus.setValue(DataStatus.DATA_STATUS_GET_SUBSCRIBED_GROUPS_FAIL)
                        )
        );
    }

    /**
     * Deletes the group locally first, then asks the service to leave it, passing a one-element
     * list. If the local delete throws, or groupDto is null, Completable.create routes the
     * exception to onError. The service call is then skipped and REMOVE_GROUP_FAIl is posted.
     */
    public void removeGroup(GroupDto groupDto) {
        disposables.add(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                repository.removeGroup(checkNotNull(groupDto).groupId);
                emitter.onComplete();
            }
        }).andThen(checkNotNull(service).leaveGroups(Lists.newArrayList(groupDto)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING))
                .subscribe(() -> {
                                // A reload follows, so observers see REMOVE_GROUP_SUCCESS, then
                                // PROCESSING, then the fetch result.
                                dataStatus.setValue(DataStatus.DATA_STATUS_REMOVE_GROUP_SUCCESS);
                                listSubscribedGroups();
                        }, throwable -> dataStatus.setValue(DataStatus.DATA_STATUS_REMOVE_GROUP_FAIl)));
    }
}
