/*
 * Connects the setting_frag views to the base class fields and runs the dirty-flag cycle of a
 * binding that has nothing to render. invalidateAll sets bit 0x1 and requests a rebind.
 * executeBindings only clears the mask, which makes hasPendingBindings false again.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;

public class SettingFragBindingImpl extends SettingFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 are found by view id; slot 0, the root layout, is absent here and is read into
     * mboundView0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.settingTitle, 2);
        sViewsWithIds.put(R.id.mNotification, 3);
        sViewsWithIds.put(R.id.mNotificationSound, 4);
        sViewsWithIds.put(R.id.mNotificationVibration, 5);
        sViewsWithIds.put(R.id.feedbackSection, 6);
        sViewsWithIds.put(R.id.qaSection, 7);
        sViewsWithIds.put(R.id.transferSection, 8);
        sViewsWithIds.put(R.id.wishPoolSection, 9);
        sViewsWithIds.put(R.id.disclaimerSection, 10);
        sViewsWithIds.put(R.id.mInfoRevision, 11);
    }
    /**
     * Begins with all bits set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public SettingFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[11]
            , (SwitchCompat) bindings[3]
            , (SwitchCompat) bindings[4]
            , (SwitchCompat) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[9]
            );
        // The root layout is kept in a private field because the base class has none for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass only clears the mask, since no view depends on a variable.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * Reading and zeroing the mask under the lock is the whole pass; no views are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The local field count is 0, so there are no fields whose changes could be reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
