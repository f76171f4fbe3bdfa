/*
 * Connects NotificationFragment's banner layout and its two TextViews, plus its click handler, to
 * views in the inflated layout, and disconnects them again. The constructor requires each id to
 * exist with the expected type. unbind nulls the fields and removes the listener, and it may be
 * called only once.
 */
package com.dorrorio.avengers.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class NotificationFragment_ViewBinding implements Unbinder {

    private NotificationFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View parentLayoutView;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or has the wrong view type. The
        // string names the field in that failure.
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", LinearLayout.class);
        target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.notificationTitle, "field 'notificationTitle'", TextView.class);
        target.notificationTitleMessage = Utils.findRequiredViewAsType(source, R.id.notificationTitleMessage, "field 'notificationTitleMessage'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.notificationParentLayout, "method 'notificationClicked'");
        parentLayoutView = view;
        // The debouncing listener drops rapid repeat taps on the parent layout before they reach
        // notificationClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.notificationClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.notificationLayout = null;
        target.notificationTitle = null;
        target.notificationTitleMessage = null;

        // Removing the listener stops the layout from keeping a reference to this binding and its
        // target.
        parentLayoutView.setOnClickListener(null);
        parentLayoutView = null;
    }

}
