/*
 * Lets the user scan a QR code with the camera and hands a group id or an installation id back to
 * the caller as an OK result. onCreate asks for the camera permission. A grant starts the scanner;
 * a refusal shows a blocking dialog that opens the app's system settings and closes this screen.
 * Each decoded code reaches handleResult, which finishes with a result, asks for confirmation
 * first, or shows an error dialog whose OK resumes scanning. onPause dismisses any dialog,
 * disposes tracked subscriptions and stops the camera, and onResume restarts the camera only if it
 * had been running.
 */
package com.dorrorio.avengers.explore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class QRCodeScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private static final String TAG = "com.dorrorio.avengers.explore.QRCodeScannerActivity";

    /**
     * Request code exposed for starting this screen for a result.
     */
    public static final int QR_CODE_SCANNER_REQUEST_CODE = 1001;

    /**
     * Extra key under which a scanned group id is returned in the result intent.
     */
    public static final String QR_CODE_SCANNER_KEY_GROUP_ID = "QR_CODE_SCANNER_KEY_GROUP_ID";
    /**
     * Extra key for the installation id returned after the user confirms a restore code.
     */
    public static final String QR_CODE_SCANNER_KEY_RESTORE_INSTALLATION = "QR_CODE_SCANNER_KEY_RESTORE_INSTALLATION";

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mScannerView)
    ZBarScannerView mScannerView;

    /**
     * Dialog currently owned by this screen. showPermissionDeniedReminder and
     * warnInvalidScanResult dismiss the previous one before replacing it, and onPause dismisses
     * it.
     */
    private MaterialDialog dialog;
    /**
     * Weak handles to Rx subscriptions; onPause disposes whichever are still alive and empties the
     * list. Being weak, they do not keep a subscription alive.
     */
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();
    /**
     * Set once the camera has been started after the permission grant; it tells onPause whether
     * there is a running scanner to restore.
     */
    private boolean scannerStarted;
    /**
     * Remembers across a pause that the camera was running, so onResume restarts it only in that
     * case.
     */
    private boolean scannerStoppedOnPause;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_qr_code_scanner_act);
        ButterKnife.bind(this);

        // The permission result arrives asynchronously, and the camera is only started from its
        // callback, not here.
        requestPermissions(Lists.newArrayList(Manifest.permission.CAMERA));

        mToolbar.setNavigationIcon(R.mipmap.btn_back);
        mToolbar.setTitle(R.string.common_qr_code_scan_title);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Iterating over a copy lets entries be removed from rxReferences inside the loop without
        // a ConcurrentModificationException.
        for (WeakReference reference : new CopyOnWriteArrayList<>(rxReferences)) {
            // get() returns null once the subscription has been garbage collected; such entries
            // are simply removed.
            Disposable rxReference = (Disposable) reference.get();
            if (rxReference != null && !rxReference.isDisposed()) {
                rxReference.dispose();
            }
            rxReferences.remove(reference);
        }

        // Releases the camera whenever the activity leaves the foreground; onResume restarts it.
        scannerStoppedOnPause = scannerStarted;
        destroyScanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // False on the first resume, so the camera is not started here before the permission
        // callback does it.
        if (scannerStoppedOnPause) {
            scannerStoppedOnPause = false;
            initScanner();
        }
    }

    private void initScanner() {
        // Registers this activity to receive each decoded result in handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        scannerStarted = true;
    }

    private void destroyScanner() {
        mScannerView.stopCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void requestPermissions(List<String> permissions) {
        // With a null or empty list nothing is requested, so the scanner is never started.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        Log.d(TAG, "requestPermissions: " + permissions);
        // RxPermissions takes a String array, so the list is copied into one sized to match.
        String[] _permissions = new String[permissions.size()];
        permissions.toArray(_permissions);

        RxPermissions rxPermissions = new RxPermissions(this);
        final QRCodeScannerActivity activity = this;
        // requestEach emits one Permission object for each requested name.
        rxPermissions
                .requestEach(_permissions)
                .subscribe(permission -> {
                    // Both denial cases, with or without a rationale, lead to the same settings
                    // dialog; only the log line differs.
                    if (permission.granted) {
                        Log.d(TAG, permission.name + " is granted.");
                        activity.initScanner();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        showPermissionDeniedReminder();
                    } else {
                        Log.d(TAG, permission.name + " is denied.");
                        showPermissionDeniedReminder();
                    }
                });
    }

    private void showPermissionDeniedReminder() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QRCodeScannerActivity activity = this;
        // Non-cancelable, so the only way out is the settings button, which also finishes this
        // screen.
        dialog = new DorrorioMaterialDialog.Builder(this)
                .content(R.string.common_permission_camera)
                .cancelable(false)
                .positiveText(R.string.common_permission_action_setting)
                .onPositive((materialDialog, dialogAction) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI of the form package:<name> opens the settings screen on this
                    // app's details page.
                    Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(),
                            null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    activity.finish();
                })
                .show();

    }

    @Override
    public void handleResult(Result result) {
        String contents = result.getContents();
        Uri contentUri = Uri.parse(contents);

        Log.d(TAG, "QR code scanner handleResult: " + contents);

        if (!Strings.isNullOrEmpty(contents) && contents.matches("(jaybo)?(http?)?(https?)?://.*/g/\\?id=\\S+")) {
            String groupId = contents.split("/\\?id=")[1];

            Bundle bundle = new Bundle();
            bundle.putString(QR_CODE_SCANNER_KEY_GROUP_ID, groupId);

            final Intent intent = new Intent();
            intent.putExtras(bundle);
            // When this activity is embedded in a parent activity, the result is set on the parent
            // so the caller receives it.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                getParent().setResult(Activity.RESULT_OK, intent);
            }

            finish();

        } else if ("/".equals(contentUri.getPath()) && contentUri.getQueryParameter("link") != null) {

            // Restore codes are URIs whose path is exactly / and that carry a link query
            // parameter. The link value is itself parsed as a URI, and its id parameter becomes
            // the installation id, but only after the user confirms.
            final QRCodeScannerActivity activity = this;
            dialog = new DorrorioMaterialDialog.Builder(this)
                    .content(R.string.restore_confirm)
                    .cancelable(false)
                    .positiveText(R.string.common_dialog_action_ok)
                    .onPositive((materialDialog, dialogAction) -> {
                        // If the inner link has no id parameter, installationId is null and is
                        // still returned with RESULT_OK.
                        String installationId = Preconditions.checkNotNull(
                                Uri.parse(contentUri.getQueryParameter("link"))).getQueryParameter("id");

                        Bundle bundle = new Bundle();
                        bundle.putString(QR_CODE_SCANNER_KEY_RESTORE_INSTALLATION, installationId);

                        final Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activity.getParent() == null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                        } else {
                            activity.getParent().setResult(Activity.RESULT_OK, intent);
                        }

                        activity.finish();
                    })
                    .negativeText(R.string.common_dialog_action_cancel)
                    .onNegative((materialDialog, dialogAction) -> {
                        // Cancelling keeps the screen open and resumes the camera preview so the
                        // next code can be scanned.
                        activity.mScannerView.resumeCameraPreview(activity);
                    })
                    .show();
        } else {
            warnInvalidScanResult();
        }
    }

    private void warnInvalidScanResult() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QRCodeScannerActivity activity = this;
        dialog = new DorrorioMaterialDialog.Builder(this)
                .content(R.string.common_qr_code_scan_invalid)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((materialDialog, dialogAction) -> {
                    // OK scans again by resuming the preview with this activity as handler; Cancel
                    // closes the screen with no result set.
                    activity.mScannerView.resumeCameraPreview(activity);
                })
                .negativeText(R.string.common_dialog_action_cancel)
                .onNegative((materialDialog, dialogAction) -> {
                    activity.finish();
                })
                .show();
    }

}
