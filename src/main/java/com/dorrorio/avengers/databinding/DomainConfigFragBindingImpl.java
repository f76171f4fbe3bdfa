/*
 * Concrete binding for the configuration layout. It finds the 20 views of the inflated tree,
 * passes nineteen to the base class and keeps the root ConstraintLayout itself. The layout
 * declares no variables, so setVariable stores nothing and executeBindings only clears the dirty
 * bits. The dirty-flag handling still runs, so hasPendingBindings turns true on construction and
 * false after the first pass.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dorrorio.avengers.R;

public class DomainConfigFragBindingImpl extends DomainConfigFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every view except the root is found by id, in slots 1 to 19. Slot 0 is the root, which
        // has no id entry and is kept in mboundView0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.parentLayout, 2);
        sViewsWithIds.put(R.id.platformMessage, 3);
        sViewsWithIds.put(R.id.resetPlatform, 4);
        sViewsWithIds.put(R.id.platformList, 5);
        sViewsWithIds.put(R.id.divideLine1, 6);
        sViewsWithIds.put(R.id.mInputPriceTitle, 7);
        sViewsWithIds.put(R.id.resetPrice, 8);
        sViewsWithIds.put(R.id.inputPriceLayout, 9);
        sViewsWithIds.put(R.id.lowBound, 10);
        sViewsWithIds.put(R.id.dashLine, 11);
        sViewsWithIds.put(R.id.upBound, 12);
        sViewsWithIds.put(R.id.indicatePriceLayout, 13);
        sViewsWithIds.put(R.id.checkIcon, 14);
        sViewsWithIds.put(R.id.indicateLowBound, 15);
        sViewsWithIds.put(R.id.indicateDashLine, 16);
        sViewsWithIds.put(R.id.indicateUpBound, 17);
        sViewsWithIds.put(R.id.divideLine2, 18);
        sViewsWithIds.put(R.id.saveConfigButton, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DomainConfigFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots cover indexes 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DomainConfigFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example, slot
        // 14 (checkIcon) comes first and slot 1 (toolbar) is second to last. A mismatch fails the
        // cast at construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[14]
            , (View) bindings[11]
            , (View) bindings[6]
            , (View) bindings[18]
            , (View) bindings[16]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[9]
            , (EditText) bindings[10]
            , (TextView) bindings[7]
            , (ScrollView) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[19]
            , (Toolbar) bindings[1]
            , (EditText) bindings[12]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for _all here. Setting it keeps hasPendingBindings
                // true until the next pass.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock is the whole pass. No view depends on a
            // variable, so a rebind only returns hasPendingBindings to false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
