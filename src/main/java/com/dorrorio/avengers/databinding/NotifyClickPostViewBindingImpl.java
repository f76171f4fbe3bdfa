/*
 * Concrete binding for notify_click_post_view that locates its views once and hands them to the
 * abstract parent's fields. sViewsWithIds maps each view id to a slot in the array that
 * mapBindings fills, and slot 0 holds the root. The private constructor casts each slot to the
 * type the parent expects. Because executeBindings updates no view, the remaining overrides only
 * manage the mDirtyFlags bitmask, under this object's lock, across invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class NotifyClickPostViewBindingImpl extends NotifyClickPostViewBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 16 follow these puts. Slot 0 is left for the root view, which has no entry
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostTitle, 1);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.divider, 2);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.contentLayout, 3);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.groupIcon, 4);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostChannelName, 5);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostImage, 6);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.youTubePlayButton, 7);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostContentTitle, 8);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.elapsedTime, 9);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostContent, 10);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.fullContentButton, 11);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.divider2, 12);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.clickPostGroupName, 13);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.sharePostButton, 14);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.divider3, 15);
        sViewsWithIds.put(com.dorrorio.avengers.R.id.closePostButton, 16);
    }

    public NotifyClickPostViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must be one more than the highest slot in sViewsWithIds: here that is 16 ids plus the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NotifyClickPostViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by id, not by position. For example, clickPostChannelName, the first
        // parameter, reads slot 5 because sViewsWithIds puts R.id.clickPostChannelName at 5, while
        // parentLayout reads slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            );
        // parentLayout is the root in slot 0. Its tag is cleared before setRootTag records this
        // binding on root.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Called only after every field is assigned, so the first requested rebind sees a fully
        // built binding. It also replaces the all-ones initial flags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so 0x1 both marks everything dirty and keeps
                // hasPendingBindings true until the next pass.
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
        // The flags are taken and cleared under the lock. An invalidateAll during the pass sets
        // them again, so the rebind it requests is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
