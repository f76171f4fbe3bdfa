/*
 * Concrete binding for posts_act that shows or hides the status TextView according to the
 * hasNetwork variable. setVariable and setHasNetwork store the value and set bit 0x1 of
 * mDirtyFlags, and invalidateAll sets 0x2. executeBindings takes both bits under the lock and,
 * when either is set, recomputes the view's visibility from mHasNetwork.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PostsActBindingImpl extends PostsActBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public PostsActBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the status TextView at 1. With sViewsWithIds null, slot 1
        // is filled by mapBindings from the view's tag rather than by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostsActBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Both bound views have their tags cleared before setRootTag registers this binding on
        // root.
        this.mNetworkStatus.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. On its own it is enough for executeBindings to
                // rewrite the view, because the test there masks 0x3.
                mDirtyFlags = 0x2L;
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
        // 24 is the binding id of hasNetwork
        if (24 == variableId) {
            // A null variable throws NullPointerException when unboxed, and a value that is not a
            // Boolean throws ClassCastException.
            setHasNetwork((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasNetwork(boolean hasNetwork) {
        // The field is written before the flag is set and the rebind requested, so the pass that
        // follows reads the new value.
        this.mHasNetwork = hasNetwork;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int hasNetworkViewVISIBLEViewGONE = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This read happens after the lock is released. A setHasNetwork arriving now sets 0x1
        // again, so a later pass repeats the update with the newer value.
        boolean hasNetwork = mHasNetwork;

        if ((dirtyFlags & 0x3L) != 0) {

                if (hasNetwork) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }

                    // the network status banner is only shown while offline
                    hasNetworkViewVISIBLEViewGONE = hasNetwork ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Worked example: right after construction the flags are 0x2 and mHasNetwork is false, so
        // 0x2 & 0x3 is nonzero and the view becomes VISIBLE. A later setHasNetwork(true) sets 0x1,
        // and the next pass makes it GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mNetworkStatus.setVisibility(hasNetworkViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasNetwork
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
