/*
 * Shows a ZBar camera scanner. The host sets a listener, then calls startQRCodeScanner, which asks
 * for the camera permission and starts the camera only when it is granted and the view is still
 * bound. Each decoded code's text goes to the listener through handleResult, and resumeScanner
 * restarts the preview for the next code. onDestroyView stops the camera before the views are
 * unbound.
 */
package com.dorrorio.avengers.backup;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Restore tab: scans a backup QR code and passes its text to the listener. After one code the
 * scanner waits until resumeScanner is called.
 */
public class RestoreProcessFragment extends BaseFragment implements ZBarScannerView.ResultHandler {
    private static final String TAG = RestoreProcessFragment.class.getName();

    @BindView(R.id.mScannerView)
    ZBarScannerView mScannerView;

    private Unbinder mUnbinder;
    private RestoreProcessFragmentListener mListener;

    public RestoreProcessFragment() {
        // Requires empty public constructor
    }

    public static RestoreProcessFragment newInstance() {
        return new RestoreProcessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.backup_restore_process_frag, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view.
        mUnbinder = ButterKnife.bind(RestoreProcessFragment.this, root);
        return root;
    }

    public void setListener(RestoreProcessFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera must stop before unbind, because unbind sets mScannerView to null.
        mScannerView.stopCamera();
        mUnbinder.unbind();
    }

    /**
     * The camera starts once CAMERA is granted.
     */
    public void startQRCodeScanner() {
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // The permission result can arrive after onDestroyView; the null check keeps
                    // the camera from starting on a view that is gone.
                    if (permission.granted && mScannerView != null) {
                        mScannerView.setResultHandler(RestoreProcessFragment.this);
                        mScannerView.startCamera();
                    } else {
                        // A denial is only logged, and the scanner stays stopped.
                        Log.d(TAG, permission.name + " is denied.");
                    }
                });
    }

    public void resumeScanner() {
        if (mScannerView != null) {
            // This fragment is passed again as the result handler, so the next code also reaches
            // handleResult.
            mScannerView.resumeCameraPreview(RestoreProcessFragment.this);
        }
    }

    @Override
    public void handleResult(Result result) {
        // Throws NullPointerException if setListener was never called.
        mListener.onScanQRCode(result.getContents());
    }

    public interface RestoreProcessFragmentListener {
        void onScanQRCode(String qrCodeUrl);
    }
}
