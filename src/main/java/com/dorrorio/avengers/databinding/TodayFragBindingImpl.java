/*
 * Concrete binding for today_frag that resolves the twelve views with ids, plus the root, into a
 * 13-slot array and hands them to the parent constructor. A static table gives each view id its
 * slot, and the root takes slot 0. The constructor then tags the root and marks the binding dirty.
 * It stores no variables and observes no fields (the local field count is 0), so a rebind only
 * clears the dirty flag.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.dorrorio.avengers.R;

public class TodayFragBindingImpl extends TodayFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.titleBaseLine, 3);
        sViewsWithIds.put(R.id.announceView, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.postList, 6);
        sViewsWithIds.put(R.id.mainFunction, 7);
        sViewsWithIds.put(R.id.networkStatus, 8);
        sViewsWithIds.put(R.id.emptyTrackingView, 9);
        sViewsWithIds.put(R.id.emptyTrackingImage, 10);
        sViewsWithIds.put(R.id.emptyTrackingMessage, 11);
        sViewsWithIds.put(R.id.addTrack, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public TodayFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 for the root plus the twelve views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TodayFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (com.dorrorio.avengers.common.widget.MainFunctionView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // bindings[0] is the root, so its tag is cleared before setRootTag stores this binding on
        // it. Doing it in the reverse order would erase that tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variable or field can mark only part of the
                // binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses, so a concurrent clear is seen
            // consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever invalidates the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so hasPendingBindings reports false
        // afterwards. No view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
