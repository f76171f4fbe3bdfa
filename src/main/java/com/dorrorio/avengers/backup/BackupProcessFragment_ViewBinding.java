/*
 * Binds the QR image view and the click handlers of the two buttons in BackupProcessFragment, and
 * undoes both on unbind. Both buttons call startBackup through a DebouncingOnClickListener, so
 * taps landing in quick succession trigger only one call. The two button views are kept in fields
 * only so that unbind can remove their listeners.
 */
package com.dorrorio.avengers.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class BackupProcessFragment_ViewBinding implements Unbinder {
    private BackupProcessFragment target;

    private View view2131296800;
    private View view2131296708;

    @UiThread
    public BackupProcessFragment_ViewBinding(final BackupProcessFragment target, View source) {
        this.target = target;

        View view;
        target.mQRCode = Utils.findRequiredViewAsType(source, R.id.mQRCode, "field 'mQRCode'", ImageView.class);
        // findRequiredView fails at bind time if the layout lacks the button, and its message
        // names the method being bound.
        view = Utils.findRequiredView(source, R.id.mStoreButton, "method 'startBackup'");
        view2131296800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startBackup(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mMailButton, "method 'startBackup'");
        view2131296708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startBackup(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackupProcessFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQRCode = null;

        // Removing the listeners drops their reference to the fragment, so the button views no
        // longer hold on to it.
        view2131296800.setOnClickListener(null);
        view2131296800 = null;
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
    }
}
