/*
 * Robolectric tests of BackupActivity, driven through its views and dialogs: showing, saving and
 * mailing the backup QR code, showing it again after recreation, and restoring another
 * installation's groups by scanning its code. ZXing draws and reads QR bitmaps on the test side,
 * so the screen's image and the scanner's input are checked by content, not by pixels. Results
 * come from background threads through the main looper, so each step waits with idleUntil.
 */
package com.dorrorio.avengers.backup;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static com.dorrorio.avengers.AppTestSupport.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.today.TodayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Before
    public void waitForInstallation() {
        // Saving the code writes to external storage and restoring uses the camera scanner, so
        // both permissions are granted before any activity starts. The screens also need the Parse
        // installation stored first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppTestSupport.awaitInstallation();
    }

    /**
     * Text of the latest MaterialDialog, but only while it is showing. A dismissed dialog, or one
     * that never opened, reads as null, so idleUntil keeps polling.
     */
    private static String dialogText() {
        if (!(ShadowDialog.getLatestDialog() instanceof MaterialDialog)) return null;
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog.isShowing() && dialog.getContentView() != null ? dialog.getContentView().getText().toString() : null;
    }

    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the bitmap into the ARGB int array that RGBLuminanceSource expects, with a row
        // stride of w. decode throws when it finds no QR code, which fails the test.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static Bitmap qr(String text) throws Exception {
        // The code is encoded into a 240x240 matrix and drawn pixel by pixel, black where a bit is
        // set and white elsewhere.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    @Test
    public void showsTheBackupCodeSavesAndMailsIt() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class, new Intent()).setup().get();
        ImageView code = activity.findViewById(R.id.mQRCode);
        // The QR image is set asynchronously. Decoding it must give the same qrCodeUrl that the
        // service returns.
        idleUntil("backup code", () -> code.getDrawable() != null);
        assertEquals(DorrorioCachedService.getInstance().getBackupUrl().blockingGet().qrCodeUrl,
                read(((BitmapDrawable) code.getDrawable()).getBitmap()));

        activity.findViewById(R.id.mStoreButton).performClick();
        idleUntil("saved", () -> activity.getString(R.string.backup_store_message).equals(dialogText()));
        // Exactly one .jpg must sit at the root of external storage after the store button is
        // clicked.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // a malformed address is refused before anything is sent
        activity.findViewById(R.id.mMailButton).performClick();
        // The click opened the mail input dialog, so getLatestDialog now returns it rather than
        // the store dialog.
        MaterialDialog mail = (MaterialDialog) ShadowDialog.getLatestDialog();
        mail.getInputEditText().setText("not-an-address");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("不正確的信箱格式", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.mMailButton).performClick();
        mail = (MaterialDialog) ShadowDialog.getLatestDialog();
        mail.getInputEditText().setText("me@mail.example");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        // The success dialog shows only after the mail request finishes in the background, hence
        // the wait.
        idleUntil("mailed", () -> activity.getString(R.string.backup_mail_message).equals(dialogText()));
    }

    @Test
    public void theCodeShowsAgainWhenTheScreenIsRecreated() {
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class, new Intent()).setup();
        // recreate destroys the activity and builds a new one. The view is therefore looked up on
        // controller.get() afterwards, and the new instance must load the code again.
        controller.recreate();
        ImageView code = controller.get().findViewById(R.id.mQRCode);
        idleUntil("backup code", () -> code.getDrawable() != null);
    }

    @Test
    public void restoreMovesTheBackupsGroupsHereAndOpensToday() throws Exception {
        // another device's backup: its groups, and the code its backup screen shows
        String old = "backup-" + UUID.randomUUID();
        // A random installation id keeps runs from sharing backup state. The group array is JSON
        // text inserted verbatim into the request body.
        String backup = AppTestSupport.backupCode(old, "[\"g-music\",\"g-person\"]");
        // Precondition: this device has not joined g-music yet, so the final check shows that the
        // restore joined it.
        assertFalse(subscribed("g-music"));

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.mTabRestore).performClick();
        // Idling the main looper lets the restore tab's scanner view appear before findViewById
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ZBarScannerView scanner = activity.findViewById(R.id.mScannerView);

        // a code that is no backup fails at once and scanning goes on
        assertTrue(scanner.scanImage(qr("https://share.service.example/?id=" + old)));
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the failure dialog's positive button is clicked, the latest toast must be the
        // backup_fail text.
        assertEquals(activity.getString(R.string.backup_fail), ShadowToast.getTextOfLatestToast());

        // the scanner takes codes again once the failure is shown
        Bitmap backupCode = qr(backup);
        // scanImage is retried inside the polling loop, because the scanner takes codes again only
        // once the failure has been handled. Reading the backup code then opens the restore
        // confirmation.
        idleUntil("the scanner again", () -> scanner.scanImage(backupCode));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.restore_confirm), dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming must finish the activity and start TodayActivity. The subscription check
        // polls because the groups come from the service.
        idleUntil("restored", activity::isFinishing);
        assertEquals(TodayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idleUntil("the backup's groups", () -> subscribed("g-music") && subscribed("g-person"));
    }
}
