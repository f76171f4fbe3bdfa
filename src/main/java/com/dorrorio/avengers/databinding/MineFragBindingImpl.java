/*
 * Concrete binding for mine_frag. It finds the ten id-bearing views through an id-to-slot table,
 * hands them to MineFragBinding, and keeps the root ConstraintLayout for itself. There are no
 * variables or observed fields, so a rebind pass only clears mDirtyFlags. Construction ends with
 * invalidateAll, which sets flag 0x1 and requests a rebind, and hasPendingBindings stays true
 * until executeBindings clears the flags.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;

public class MineFragBindingImpl extends MineFragBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 1 to 10 and leaving
        // slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mSlidingTab, 1);
        sViewsWithIds.put(R.id.collectListButton, 2);
        sViewsWithIds.put(R.id.collectList, 3);
        sViewsWithIds.put(R.id.trackListButton, 4);
        sViewsWithIds.put(R.id.trackList, 5);
        sViewsWithIds.put(R.id.mViewPager, 6);
        sViewsWithIds.put(R.id.trackingListFragmentPlaceHolder, 7);
        sViewsWithIds.put(R.id.settings, 8);
        sViewsWithIds.put(R.id.mainFunction, 9);
        sViewsWithIds.put(R.id.createGroup, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MineFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus ten id-mapped views at indices 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MineFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order because the superclass takes views in field order. For
        // example, collectList comes from slot 3 and mSlidingTab from slot 1. Each cast throws
        // ClassCastException if the layout holds a different view type at that id.
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[10]
            , (me.xiaopan.psts.PagerSlidingTabStrip) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[6]
            , (com.dorrorio.avengers.common.widget.MainFunctionView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because a local field count of 0 leaves nothing observed to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
