/*
 * Concrete binding for daily_frag. In one pass over the inflated tree it locates the title, the
 * baseline view and the MainFunctionView by id, and stores them through the base constructor. It
 * keeps a dirty-flag word for the base class's rebind scheduling. The layout has no variables or
 * expressions, so the update methods do no view work.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

public class DailyFragBindingImpl extends DailyFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so these ids take slots 1 to 3 and mapBindings below is
        // given a count of 4.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.titleBaseLine, 2);
        sViewsWithIds.put(R.id.mainFunction, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DailyFragBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private DailyFragBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The array order differs from the parameter order: slot 3 is mainFunction, 1 is title, 2
        // is titleBaseLine.
        super(component, root, 0
            , (com.dorrorio.avengers.common.widget.MainFunctionView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups from that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The constructor calls this after the field initializer, so the all-ones start value
            // never survives construction; 0x1 is the only bit used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
