/*
 * Full-screen busy dialog that cannot be cancelled, with an optional message line. show(String)
 * shows the line only for a non-empty message, while plain show() always clears and hides it. This
 * means the text from one showing never carries over into the next.
 */
package com.dorrorio.avengers.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.dorrorio.avengers.R;

public class BusyIndicatorDialog extends Dialog {


    private TextView mMessage;

    public BusyIndicatorDialog(Context context) {
        super(context, R.style.BusyIndicator);

        setContentView(R.layout.common_dialog_busy_indictor_layout);

        mMessage = (TextView) findViewById(R.id.mMessage);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // MATCH_PARENT in both directions plus CENTER gravity makes the window fill the screen
        // with its content centred.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        // Neither an outside touch nor the back key closes it; the owner must call dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mMessage.setVisibility(View.GONE);
    }

    public void show(String message) {
        // A null or empty message clears the text and collapses the line with GONE, so it takes no
        // space.
        if(Strings.isNullOrEmpty(message)) {
            mMessage.setText("");
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    @Override
    public void show() {
        mMessage.setText("");
        mMessage.setVisibility(View.GONE);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
