/*
 * Fragment base that watches the network while resumed and shows or hides a connectivity banner in
 * a view group the subclass supplies. onViewCreated inflates the banner hidden, onResume
 * subscribes to connectivity changes and turns each one into a real internet check, and onPause
 * disposes that subscription. Each result is also stored in CoreSharedHelper. Subclasses get two
 * blocking warning dialogs whose OK buttons call overridable hooks.
 */
package com.dorrorio.avengers.common;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Shows whether the device currently has an internet connection.
 */
public abstract class ConnectivityStatusFragment extends BaseFragment
    implements ConnectivityBaseView {
    private static final String TAG = "ConnectivityStatusFragment";
    /**
     * Held only so that onPause can dispose it; set when the stream subscribes in onResume.
     */
    private WeakReference<Disposable> networkStatusDisposable;
    private View mNetworkStatus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup networkStatusParentView = getNetworkStatusParentView();
        if (networkStatusParentView != null) {
            // inflate with a non-null root attaches the layout to that root and returns the root,
            // so mNetworkStatus refers to the parent group and its visibility toggles the whole
            // group.
            mNetworkStatus = getLayoutInflater().inflate(R.layout.common_connectivity_status_layout,
                    networkStatusParentView);
            mNetworkStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, pairing with the dispose in onPause so only one subscription
        // is active while the fragment is visible.
        ReactiveNetwork.observeNetworkConnectivity(mContext)
                .observeOn(Schedulers.io())
                .flatMapSingle(connectivity -> {
                    // A CONNECTED state is confirmed with an actual reachability check whose
                    // errors count as offline; any other state maps straight to false, so a
                    // connected but unreachable network still shows the banner.
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        return ReactiveNetwork.checkInternetConnectivity()
                                .subscribeOn(Schedulers.io()).onErrorResumeNext(
                                        throwable -> Single.just(false));
                    }
                    return Single.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        networkStatusDisposable = new WeakReference<>(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs on the main thread because of the observeOn above, which these view
                        // changes require; it relies on mNetworkStatus, so
                        // getNetworkStatusParentView must have returned a group in onViewCreated,
                        // or checkNotNull throws.
                        CoreSharedHelper.setHasInternetConnection(aBoolean);
                        if (aBoolean) {
                            checkNotNull(mNetworkStatus).setVisibility(View.GONE);
                        } else {
                            checkNotNull(mNetworkStatus).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        Disposable disposable = networkStatusDisposable.get();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns the view group that holds the network status view, or null if none is shown.
     */
    protected abstract ViewGroup getNetworkStatusParentView();

    @Override
    public void warnNoInternetConnection() {
        // Closes the busy mask and any earlier dialog first, then keeps the new dialog in the
        // shared field so a later dismissDialog can close it; it is not cancelable, so only OK
        // closes it and triggers the hook.
        dismissDialog();
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.common_dialog_connectivity_no_internet)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((dialog, which) -> onNoInternetConnectionConfirmed())
                .show();
    }

    @Override
    public void warnServerBusy() {
        // Same flow as the no-internet warning, with the server-busy text and hook.
        dismissDialog();
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.common_dialog_server_busy)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((dialog, which) -> onServerBusyConfirmed())
                .show();
    }

    /**
     * action when user confirmed from warnNoInternetConnection dialog
     */
    protected void onNoInternetConnectionConfirmed() {

    }

    /**
     * action when user confirmed from warnServerBusy dialog
     */
    protected void onServerBusyConfirmed() {

    }
}
