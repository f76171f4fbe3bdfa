/*
 * Generated ButterKnife binder that looks up the RecyclerView for MultiOptionFragment and clears
 * that field again on unbind.
 */
package com.dorrorio.avengers.chat.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class MultiOptionFragment_ViewBinding implements Unbinder {

    private MultiOptionFragment target;

    @UiThread
    public MultiOptionFragment_ViewBinding(MultiOptionFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView.
        target.mOptionList = Utils.findRequiredViewAsType(source, R.id.mOptionList, "field 'mOptionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiOptionFragment target = this.target;
        // target is set to null on the first unbind, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOptionList = null;
    }
}
