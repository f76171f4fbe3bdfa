/*
 * Binds RestoreProcessFragment's scanner view from the inflated layout and clears it again on
 * unbind.
 */
package com.dorrorio.avengers.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class RestoreProcessFragment_ViewBinding implements Unbinder {
    private RestoreProcessFragment target;

    @UiThread
    public RestoreProcessFragment_ViewBinding(RestoreProcessFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a ZBarScannerView.
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.mScannerView, "field 'mScannerView'", ZBarScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestoreProcessFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScannerView = null;
    }
}
