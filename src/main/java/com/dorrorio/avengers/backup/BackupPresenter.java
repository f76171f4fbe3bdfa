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

import com.google.common.base.j;
import com.google.common.collect.Lists;
import com.google.d.c.b_2;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.exception.DorrorioServiceException;
import com.dorrorio.avengers.today.TodayActivity;

import e.d.a.b.a_2;
import e.d.aa;
import e.d.ab;
import e.d.b.c_2;
import e.d.e.f_2;
import e.d.e_2;
import e.d.w;
import e.d.y;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the backup QR code, saves a screenshot, mails backup data and restores from a scanned
 * link. Every subscription is added to rxReferences so destroy can dispose it.
 */
public class BackupPresenter implements BackupContract.Presenter {
    private static final String TAG = BackupPresenter.class.getName();

    private BackupContract.View mView;
    private Context mContext;
    /**
     * Weak references let finished subscriptions be collected; destroy disposes only those still
     * reachable.
     */
    private List<WeakReference<c_2>> rxReferences = Lists.a();
    private Bitmap mQRCode = null;

    public BackupPresenter(BackupContract.View view, Context context) {
        mView = j.a(view);
        mContext = j.a(context);
        // From here on the fragment calls back into this presenter.
        mView.setPresenter(BackupPresenter.this);
    }

    @Override
    public void destroy() {
        // Loops over a copy so entries can be removed from rxReferences inside the loop.
        CopyOnWriteArrayList<WeakReference<c_2>> copyList
                = new CopyOnWriteArrayList(rxReferences);

        for (WeakReference<c_2> ref : copyList) {
            c_2 disposable = ref.get();
            // Entries already disposed or already collected are simply dropped.
            if (null != disposable && !disposable.b()) {
                disposable.a();
            }
            rxReferences.remove(ref);
        }

        // A recycled bitmap can no longer be drawn, so this must run only once the view showing it
        // is gone.
        if (null != mQRCode && !mQRCode.isRecycled()) {
            mQRCode.recycle();
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void generateQRCode() {
        DorrorioCachedService.getInstance().getBackupUrl()
                .flatMap(backupDto
                        -> y.create((aa<Bitmap> e) -> {
                    // The bitmap takes the size the matrix reports, not the 512 requested.
                    b_2 matrix = new com.google.d.h.b_2().a(backupDto.qrCodeUrl, com.google.d.a_2.QR_CODE, 512, 512);
                    int width = matrix.e();
                    int height = matrix.f();
                    // RGB_565 uses 2 bytes per pixel: at 512×512 that is 524,288 bytes, half of
                    // ARGB_8888, and enough for black and white.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            // Filling one pixel at a time makes 262,144 setPixel calls at 512×512.
                            bitmap.setPixel(x, y, matrix.a(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    e.a(bitmap);
                }))
                .subscribeOn(e.d.j.a_2.b())
                .observeOn(a_2.a())
                .doOnSubscribe(disposable -> BackupPresenter.this.mView.showBusyMask(true))
                .doFinally(() -> BackupPresenter.this.mView.showBusyMask(false))
                .subscribe(new ab<Bitmap>() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        rxReferences.add(new WeakReference(d));
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mView.showQRCode(bitmap);
                        // Kept only so destroy can recycle it.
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
        // mContext must be an Activity here, or the cast throws.
        com.tbruyelle.rxpermissions2.b_2 rxPermissions = new com.tbruyelle.rxpermissions2.b_2((Activity) mContext);
        // If the permission is held, capture runs now. Otherwise it is requested, and the grant
        // callback calls this method again.
        if (rxPermissions.a(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            y.create((aa<File> e) -> {
                Date now = new Date();
                // The timestamp is the file name, so two captures in the same second go to the
                // same path.
                CharSequence timestamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

                try {
                    String mPath = Environment.getExternalStorageDirectory().toString() + "/" + timestamp + ".jpg";
                    Log.d(TAG, "subscribe: path = " + mPath);

                    // create bitmap screen capture
                    View rootView = ((Activity) mContext).getWindow().getDecorView().getRootView();
                    // The cache is read while enabled; disabling it afterwards releases it.
                    rootView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);
                    File imageFile = new File(mPath);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 100;
                    // Quality 100 is the least JPEG compression and the largest file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    e.a(imageFile);
                } catch (Throwable t) {
                    // Caught failures end in onError, which only logs them; no message is shown to
                    // the user.
                    e.a(t);
                }
            })
                    .subscribeOn(e.d.j.a_2.b())
                    .observeOn(a_2.a())
                    .doOnSubscribe(disposable -> BackupPresenter.this.mView.showBusyMask(true))
                    .doFinally(() -> BackupPresenter.this.mView.showBusyMask(false))
                    .subscribe(new ab<File>() {
                        @Override
                        public void onSubscribe(c_2 d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The media scan broadcast lets gallery apps see the new image.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            mView.showQRCodeSaved();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                        }
                    });
        } else {
            rxPermissions
                    .b(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new w<com.tbruyelle.rxpermissions2.a_2>() {
                        @Override
                        public void onSubscribe(c_2 d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onNext(com.tbruyelle.rxpermissions2.a_2 permission) {
                            if (permission.b) {
                                // Permission is granted
                                Log.d(TAG, permission.a + " is granted.");
                                // Runs again with the permission now held, so the capture branch
                                // is taken.
                                takeScreenshot();
                            } else if (permission.c) {
                                // Denied permission without ask never again
                                Log.d(TAG, permission.a
                                        + " is denied. More info should be provided.");
                                mView.showPermissionDeniedReminder();
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                Log.d(TAG, permission.a + " is denied.");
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
        // The busy mask covers the request. Only success shows a message; errors are only logged.
        DorrorioCachedService.getInstance()
                .mailBackupData(email)
                .subscribeOn(e.d.j.a_2.b())
                .observeOn(a_2.a())
                .doOnSubscribe(new f_2<c_2>() {
                    @Override
                    public void accept(c_2 d) throws Exception {
                        BackupPresenter.this.mView.showBusyMask(true);
                    }
                })
                .doFinally(new e.d.e.a_2() {
                    @Override
                    public void run() throws Exception {
                        BackupPresenter.this.mView.showBusyMask(false);
                    }
                })
                .subscribe(new e_2() {
                    @Override
                    public void onSubscribe(c_2 d) {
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
        // Expected form: path "/" with a "link" parameter that is itself a URL. For example,
        // link=<inner url with id=abc> gives the id "abc".
        Uri uri = Uri.parse(backup);
        // Only a root-path link carrying a "link" parameter holds a backup id
        if ("/".equals(uri.getPath()) && uri.getQueryParameter("link") != null) {
            // getQueryParameter decodes the value, so an encoded inner link is parsed as a URL of
            // its own. A missing id is passed on as null.
            String id = j.a(Uri.parse(uri.getQueryParameter("link")))
                    .getQueryParameter("id");

            DorrorioCachedService.getInstance()
                    .updateInstallation(id)
                    .subscribeOn(e.d.j.a_2.b())
                    .observeOn(a_2.a())
                    .subscribe(new e_2() {
                        @Override
                        public void onSubscribe(c_2 d) {
                            rxReferences.add(new WeakReference(d));
                        }

                        @Override
                        public void onComplete() {
                            // On success the app reopens at TodayActivity and this screen
                            // finishes; mContext must be an Activity.
                            Intent intent = new Intent(mContext, TodayActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            mView.showRecoverFailed();
                        }
                    });
        } else {
            // Any other scanned text fails at once, with no network call, and the fragment resumes
            // scanning.
            mView.showRecoverFailed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
