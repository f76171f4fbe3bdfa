/*
 * Renders the channel name into three text views of posts_frag and tracks what needs rebinding in
 * a bit mask. A setter or invalidateAll sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears the mask under the same lock, then writes the views
 * only when a relevant bit was set. Bit 0x1 marks the channel name and 0x4 a full invalidation,
 * and the mask is guarded by this object's monitor.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public class PostsFragBindingImpl extends PostsFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slots 0 to 3 are not listed
     * here and are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.collapsingToolbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.mHeaderSection, 7);
        sViewsWithIds.put(R.id.backButton, 8);
        sViewsWithIds.put(R.id.mFilterCollapsed, 9);
        sViewsWithIds.put(R.id.mFilterExpanded, 10);
        sViewsWithIds.put(R.id.notificationButton, 11);
        sViewsWithIds.put(R.id.moreButton, 12);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 13);
        sViewsWithIds.put(R.id.postList, 14);
        sViewsWithIds.put(R.id.moreFunctionLayout, 15);
        sViewsWithIds.put(R.id.shareButton, 16);
        sViewsWithIds.put(R.id.unSubscribeButton, 17);
        sViewsWithIds.put(R.id.cancelButton, 18);
        sViewsWithIds.put(R.id.postEmptyLayout, 19);
        sViewsWithIds.put(R.id.postEmptyMessage, 20);
        sViewsWithIds.put(R.id.startHuntButtonBackground, 21);
        sViewsWithIds.put(R.id.startHuntButton, 22);
        sViewsWithIds.put(R.id.mainFunction, 23);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public PostsFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the number of slots, indices 0 to 23, matching the highest index used in
        // sViewsWithIds and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PostsFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[4]
            , (ImageButton) bindings[8]
            , (TextView) bindings[18]
            , (CollapsingToolbarLayout) bindings[5]
            , (TextView) bindings[3]
            , (ToggleButton) bindings[9]
            , (ToggleButton) bindings[10]
            , (RelativeLayout) bindings[7]
            , (MainFunctionView) bindings[23]
            , (ImageView) bindings[12]
            , (ConstraintLayout) bindings[15]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[19]
            , (TextView) bindings[20]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[22]
            , (View) bindings[21]
            , (VerticalSwipeRefreshLayout) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Toolbar) bindings[6]
            , (TextView) bindings[17]
            );
        this.itemIcon.setTag(null);
        this.parentLayout.setTag(null);
        this.targetNameCollapsed.setTag(null);
        this.targetNameExpanded.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the channel name, still null, is written to the three
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true only for the two ids it recognises; any other id leaves state unchanged and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setChannelName((String) variable);
        }
        else if (27 == variableId) {
            // Unboxes the Object, so a null or non-Boolean value throws here instead of being
            // ignored.
            setShowFilter((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChannelName(@Nullable String ChannelName) {
        this.mChannelName = ChannelName;
        synchronized(this) {
            // Setting bit 0x1 under the lock keeps it from being lost if executeBindings is
            // clearing the mask at the same moment; the bit then survives to the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 32, that setVariable routes to this setter.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setShowFilter(boolean ShowFilter) {
        this.mShowFilter = ShowFilter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means any bit set afterwards triggers a
        // later pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelName = mChannelName;

        // the channel name is shown in the icon and both title views
        if ((dirtyFlags & 0x5L) != 0) {
            // Entered when bit 0x1 or 0x4 is set: after invalidateAll the mask is 0x4 and 0x4 &
            // 0x5 = 0x4; after only setChannelName it is 0x1 and 0x1 & 0x5 = 0x1; a mask of 0
            // skips all three writes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemIcon, channelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetNameCollapsed, channelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetNameExpanded, channelName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes a local field count of 0.
        return false;
    }
}
