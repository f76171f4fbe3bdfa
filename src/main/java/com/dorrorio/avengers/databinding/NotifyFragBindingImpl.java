/*
 * Concrete binding for notify_frag. sViewsWithIds gives each of nine view ids a slot in the array
 * that mapBindings fills, and slot 0 holds the root ConstraintLayout, which is kept in the private
 * rootLayout field rather than in the parent. The private constructor casts slots into the
 * parent's fields, then clears the root's tag, registers the root and marks everything dirty.
 * Since executeBindings updates no view, the other overrides only keep the mDirtyFlags bitmask,
 * guarded by this object's lock.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class NotifyFragBindingImpl extends NotifyFragBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorrorio.avengers.R.id.titleLayout, 1);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.title, 2);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.titleBaseLine, 3);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.announceView, 4);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.notifyChannelList, 6);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.mainFunction, 7);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.networkStatus, 8);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostPlaceHolder, 9);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public NotifyFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotifyFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, announceView, the first parameter, reads slot 4, the slot sViewsWithIds
        // assigns to R.id.announceView, while titleLayout reads slot 1.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (com.dorrorio.avengers.common.widget.MainFunctionView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            );
        // The root is read only after super returns, because Java allows no use of this before the
        // parent constructor call.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Any set bit counts, so this is true from invalidateAll until executeBindings clears
            // the flags.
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
            dirtyFlags = mDirtyFlags;
            // Clearing here under the same lock as invalidateAll means a rebind requested mid-pass
            // sets the flag again for the next pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
