/*
 * Cancelable full-screen dialog showing a fixed subscribed message, with optional self-dismissal
 * after a delay. show(int) starts an RxJava timer and stores its Disposable in mDismissTimer.
 * dismiss() disposes that timer and closes the window only if it is still showing. A manual close
 * and a pending timer therefore cannot close it twice.
 */
package com.dorrorio.avengers.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrorio.avengers.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class GroupSubscribedDialog extends Dialog {

    private TextView mMessage;
    private Context context;
    private Disposable mDismissTimer;

    public GroupSubscribedDialog(Context context) {
        super(context, R.style.BusyIndicator);

        setContentView(R.layout.common_dialog_group_subscribed_layout);

        mMessage = (TextView) findViewById(R.id.mMessage);
        mMessage.setText("");
        this.context = context;

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        // Unlike the busy dialog, an outside touch or the back key closes it; both paths end in
        // dismiss(), which also cancels the timer.
        setCanceledOnTouchOutside(true);
        setCancelable(true);


    }
    @Override
    public void show() {
        // -1 is not positive, so the plain show() never starts a timer.
        show(-1);
    }

    /**
     * @param delay milliseconds after which the dialog dismisses itself; not positive keeps it open
     */
    public void show(int delay) {
        // The text is reloaded from resources on every show; String.format is given no arguments.
        mMessage.setText(String.format(context.getString(R.string.common_dialog_group_subscribed_message)));
        super.show();
        // The timer is cancelled in dismiss() when the dialog closes early.
        if(delay>0) {
            final GroupSubscribedDialog self = this;
            // The delay runs on the computation scheduler and the result is observed on the main
            // thread, so dismiss() runs on the UI thread. For example, show(2000) closes the
            // dialog after about two seconds unless it is dismissed first.
            mDismissTimer = Completable.complete()
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        self.dismiss();
                    });
        }
    }

    @Override
    public void dismiss() {
        if(mDismissTimer != null) {
            // The timer is disposed before the window closes, so a pending timer cannot fire after
            // a manual close.
            mDismissTimer.dispose();
            mDismissTimer = null;
        }
        // Skip dismissing when already closed.
        if(isShowing()) {
            super.dismiss();
        }
    }
}
