/*
 * Declares both sides of the backup screen. The presenter side makes the QR code, saves it as a
 * screenshot, mails the backup and restores from a scanned link. The view side reports busy state,
 * results and failures back to the screen.
 */
package com.dorrorio.avengers.backup;

import android.graphics.Bitmap;

import com.dorrorio.avengers.common.BasePresenter;
import com.dorrorio.avengers.common.BaseView;

public interface BackupContract {

    interface Presenter extends BasePresenter {
        void generateQRCode();

        void takeScreenshot();

        void mailBackupData(String email);

        void restore(String backupId);
    }

    interface View extends BaseView<Presenter> {
        void showBusyMask(boolean visible);

        void showPermissionDeniedReminder();

        void showQRCode(Bitmap bitmap);

        void warnNoInternet();

        void warnGenerateQRCodeFailed();

        void showQRCodeSaved();

        void showQRCodeMailed();

        void showRecoverFailed();
    }

}
