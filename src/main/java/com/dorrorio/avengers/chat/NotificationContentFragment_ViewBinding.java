/*
 * Connects NotificationContentFragment's four TextView fields and its click handler to views in
 * the inflated layout, and disconnects them again. The constructor looks up each id and requires
 * it to exist with the right type, so a layout missing one of them fails at bind time. unbind
 * nulls the fields and removes the click listener, and it may run only once.
 */
package com.dorrorio.avengers.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class NotificationContentFragment_ViewBinding implements Unbinder {

    private NotificationContentFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View parentLayoutView;

    @UiThread
    public NotificationContentFragment_ViewBinding(NotificationContentFragment target,
            View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or is not a TextView. The string
        // names the field in that failure.
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.mContentTitle, "field 'mContentTitle'", TextView.class);
        target.mSubContentTitle = Utils.findRequiredViewAsType(source, R.id.mSubContentTitle, "field 'mSubContentTitle'", TextView.class);
        target.mContentMessage = Utils.findRequiredViewAsType(source, R.id.mContentMessage, "field 'mContentMessage'", TextView.class);
        target.mSubContentMessage = Utils.findRequiredViewAsType(source, R.id.mSubContentMessage, "field 'mSubContentMessage'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.mNotificationContentParentLayout, "method 'notificationContentClicked'");
        parentLayoutView = view;
        // The debouncing listener drops rapid repeat taps, so a burst of taps reaches
        // notificationContentClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.notificationContentClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationContentFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentTitle = null;
        target.mSubContentTitle = null;
        target.mContentMessage = null;
        target.mSubContentMessage = null;

        // Removing the listener stops the layout from keeping a reference to this binding and its
        // target.
        parentLayoutView.setOnClickListener(null);
        parentLayoutView = null;
    }

}
