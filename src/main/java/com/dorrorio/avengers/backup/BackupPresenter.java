/*
 * Runs the backup screen's work off the main thread with RxJava and reports back to the view on
 * the main thread. Every subscription adds its Disposable to rxReferences through a weak
 * reference. destroy disposes whatever is still live and recycles the last QR bitmap, so it is
 * called when the view goes away. QR generation and mailing show a busy mask until they finish,
 * saving first asks for storage permission and retries itself once it is granted, and restoring
 * parses the scanned link and, on success, opens the today screen.
 */
package com.dorrorio.avengers.backup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.zxing.common.BitMatrix;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.exception.DorrorioServiceException;
import com.dorrorio.avengers.today.TodayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackupPresenter implements BackupContract.Presenter {
    private static final String TAG = BackupPresenter.class.getName();

    private BackupContract.View mView;
    private Context mContext;
    /**
     * References are weak so that finished subscriptions are not held here; entries are removed
     * only in destroy.
     */
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();
    /**
     * Holds the last generated QR bitmap, kept only so that destroy can recycle it.
     */
    private Bitmap mQRCode = null;

    public BackupPresenter(BackupContract.View view, Context context) {
        mView = Preconditions.checkNotNull(view);
        mContext = Preconditions.checkNotNull(context);
        // The view receives its presenter here, and BackupFragment relies on this happening before
        // its view is created.
        mView.setPresenter(BackupPresenter.this);
    }

    @Override
    public void destroy() {
        // destroy iterates a copy because entries are removed from rxReferences inside the loop.
        // Removing from the ArrayList during its own for-each would throw
        // ConcurrentModificationException.
        CopyOnWriteArrayList<WeakReference<Disposable>> copyList
                = new CopyOnWriteArrayList(rxReferences);

        for (WeakReference<Disposable> ref : copyList) {
            // A cleared reference means the Disposable itself is gone, but the entry is still
            // removed.
            Disposable disposable = ref.get();
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
            rxReferences.remove(ref);
        }

        // Recycling frees the pixel memory, so the bitmap must not be drawn after this point.
        if (null != mQRCode && !mQRCode.isRecycled()) {
            mQRCode.recycle();
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void generateQRCode() {
        // The busy mask shows on subscribe and is hidden in doFinally, which runs on success, on
        // error and on disposal alike.
        DorrorioCachedService.getInstance().getBackupUrl()
                .flatMap(backupDto
                        -> Single.create((SingleEmitter<Bitmap> e) -> {
                    // The backup URL is encoded at a requested 512 by 512. The size is then read
                    // back from the matrix rather than assumed, and each set bit is painted black
                    // and every other pixel white.
                    BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(backupDto.qrCodeUrl, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();
                    // RGB_565 has no alpha and uses two bytes per pixel, which is enough for black
                    // and white: 512 by 512 pixels take 524288 bytes, or 512 KiB.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    e.onSuccess(bitmap);
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> BackupPresenter.this.mView.showBusyMask(true))
                .doFinally(() -> BackupPresenter.this.mView.showBusyMask(false))
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is tracked so destroy can cancel it if the view goes
                        // away first.
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mView.showQRCode(bitmap);
                        // The bitmap is stored after display so destroy can recycle it later.
                        mQRCode = bitmap;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        // Any error other than DorrorioServiceException is reported to the user as no
                        // internet.
                        if (e instanceof DorrorioServiceException) {
                            mView.warnGenerateQRCodeFailed();
                        } else {
                            mView.warnNoInternet();
                        }
                    }
                });
    }

    @Override
    public void takeScreenshot() {
        // The context must be an Activity, both for the permission check and for the window
        // captured below.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions((Activity) mContext);
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // create bitmap screen capture
            View rootView = ((Activity) mContext).getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only for the copy. createBitmap copies its pixels, so
            // the cache can be released right after.
            rootView.setDrawingCacheEnabled(true);
            final Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            Single.create((SingleEmitter<File> e) -> {
                Date now = new Date();
                // The file is named after the current time, with date and time joined by an
                // underscore, and written to the root of external storage.
                CharSequence timestamp = DateFormat.format("yyyy-MM-dd_HH:mm:ss", now);

                try {
                    String mPath = Environment.getExternalStorageDirectory().toString() + "/" + timestamp + ".jpg";
                    Log.d(TAG, "subscribe: path = " + mPath);

                    File imageFile = new File(mPath);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    try {
                        // 100 is the highest JPEG quality, which is the least lossy setting.
                        int quality = 100;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        outputStream.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws, and the outer catch turns that exception into onError.
                        outputStream.close();
                    }
                    e.onSuccess(imageFile);
                } catch (Throwable t) {
                    e.onError(t);
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> BackupPresenter.this.mView.showBusyMask(true))
                    .doFinally(() -> BackupPresenter.this.mView.showBusyMask(false))
                    .subscribe(new SingleObserver<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Asks the media scanner to index the new file so that it appears in
                            // gallery apps.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            mView.showQRCodeSaved();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                        }
                    });
        } else {
            // Without the permission, a request is made, and requestEach emits one Permission for
            // it.
            rxPermissions
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<com.tbruyelle.rxpermissions2.Permission>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onNext(com.tbruyelle.rxpermissions2.Permission permission) {
                            if (permission.granted) {
                                // Permission is granted
                                Log.d(TAG, permission.name + " is granted.");
                                // Once granted, takeScreenshot is called again, and this time it
                                // takes the first branch and saves.
                                takeScreenshot();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                Log.d(TAG, permission.name
                                        + " is denied. More info should be provided.");
                                // If the permission can still be asked for, the view is told. If
                                // it is denied for good, the denial is only logged.
                                mView.showPermissionDeniedReminder();
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                Log.d(TAG, permission.name + " is denied.");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void mailBackupData(String email) {
        // Mails the backup to the given address with the same busy-mask handling as
        // generateQRCode. On success the view shows the mailed confirmation, and errors are only
        // logged.
        DorrorioCachedService.getInstance()
                .mailBackupData(email)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        BackupPresenter.this.mView.showBusyMask(true);
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        BackupPresenter.this.mView.showBusyMask(false);
                    }
                })
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onComplete() {
                        mView.showQRCodeMailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }

    @Override
    public void restore(String backup) {
        Uri uri = Uri.parse(backup);
        // Only a root-path link carrying a "link" parameter holds a backup id
        if ("/".equals(uri.getPath()) && uri.getQueryParameter("link") != null) {
            // The link parameter is parsed as a URI of its own, and its id parameter is what gets
            // sent. A path other than exactly "/", or a missing link parameter, goes straight to
            // showRecoverFailed.
            String id = Preconditions.checkNotNull(Uri.parse(uri.getQueryParameter("link")))
                    .getQueryParameter("id");

            // Unlike the other calls, no busy mask is shown while updateInstallation runs.
            DorrorioCachedService.getInstance()
                    .updateInstallation(id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onComplete() {
                            // On success the today screen opens and this activity finishes, so
                            // Back does not return to the backup screen.
                            Intent intent = new Intent(mContext, TodayActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            // On failure control returns to the view, which shows a toast and
                            // resumes scanning.
                            mView.showRecoverFailed();
                        }
                    });
        } else {
            mView.showRecoverFailed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
