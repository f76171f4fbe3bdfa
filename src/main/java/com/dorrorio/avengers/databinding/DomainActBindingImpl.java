/*
 * Drives the visibility of the network-status TextView from the hasNetwork flag. setHasNetwork
 * stores the value, raises dirty bit 0x1, notifies listeners and requests a rebind; invalidateAll
 * raises 0x2 instead. executeBindings takes and clears the flags under the lock. If either bit is
 * set, it shows the TextView when offline and hides it with GONE when online.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class DomainActBindingImpl extends DomainActBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DomainActBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // No id table is passed; the count of 2 gives index 0 for the root ConstraintLayout and
        // index 1 for the TextView.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    private DomainActBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mNetworkStatus.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags becomes exactly 0x2 and the first pass
        // applies the visibility for the default hasNetwork of false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (24 == variableId) {
            // 24 is the id accepted for hasNetwork. The value must be a non-null Boolean, because
            // unboxing null throws NullPointerException.
            setHasNetwork((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasNetwork(boolean HasNetwork) {
        this.mHasNetwork = HasNetwork;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id 24 is sent to property listeners before the rebind is requested, so
        // observers hear of the change even before the view updates.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasNetwork = mHasNetwork;
        int networkStatusVisibility = 0;

        // The 0x3 mask covers both the setter bit and the invalidate bit. For example, after
        // setHasNetwork(false) the flags are 0x1, 0x1 & 0x3 is nonzero, and the visibility becomes
        // VISIBLE; after setHasNetwork(true) it becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (hasNetwork) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }


                        // the network status notice is shown only while offline
                        networkStatusVisibility = ((hasNetwork) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility is written only when a relevant bit was dirty, so a pass with no change
            // leaves the TextView untouched.
            this.mNetworkStatus.setVisibility(networkStatusVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
