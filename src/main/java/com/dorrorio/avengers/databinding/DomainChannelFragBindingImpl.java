/*
 * Binds a channel screen layout to two variables, a GroupDto and a load-failure flag, and copies
 * their values into the views it holds. The constructor maps the inflated tree into a 15-slot
 * array, passes the views to the base class and marks everything dirty. Each setter records one
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of those bits
 * and updates only the views whose inputs changed: group fields feed three text views and an image
 * load, and the flag sets whether the failure view is shown.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.DataBindingAdapterUtils;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;
import com.dorrorio.avengers.model.GroupDto;

public class DomainChannelFragBindingImpl extends DomainChannelFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found only by id fill slots 6 to 14 of the bindings array. Slots 0 to 5 hold the
        // views the layout marks for binding, and slot 0 is the root.
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.collapsingToolbar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.mHeaderSection, 9);
        sViewsWithIds.put(R.id.mBack, 10);
        sViewsWithIds.put(R.id.mSwipeRefresh, 11);
        sViewsWithIds.put(R.id.createChannelButton, 12);
        sViewsWithIds.put(R.id.channelList, 13);
        sViewsWithIds.put(R.id.mainFunction, 14);
    }

    public DomainChannelFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, one for each index 0 to 14 used below. Adding or removing views
        // means this count, the id table and the casts must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DomainChannelFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[6]
            , (RecyclerView) bindings[13]
            , (CollapsingToolbarLayout) bindings[7]
            , (Button) bindings[12]
            , (ImageView) bindings[5]
            , (ImageButton) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[9]
            , (VerticalSwipeRefreshLayout) bindings[11]
            , (MainFunctionView) bindings[14]
            , (RelativeLayout) bindings[0]
            , (Toolbar) bindings[8]
            );
        this.loadChannelFailView.setTag(null);
        this.mGroupDescription.setTag(null);
        this.mGroupName.setTag(null);
        this.mGroupSubject.setTag(null);
        this.mGroupThumbnail.setTag(null);
        this.parentLayout.setTag(null);
        // Attaches this binding to the root view, so later bind lookups on the same root return
        // this instance.
        setRootTag(root);
        // Sets the _all bit, so the first pass fills every view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bit 0x4 on its own satisfies both the 0x5 and 0x6
                // masks in executeBindings, so every view is rebound.
                mDirtyFlags = 0x4L;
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
        // Ids 13 and 29 are the ids the setters pass to notifyPropertyChanged, and any other id
        // returns false. A value of the wrong type for a known id fails the cast, and a null for
        // id 29 fails unboxing with a NullPointerException.
        if (13 == variableId) {
            setGroupInfo((GroupDto) variable);
        }
        else if (29 == variableId) {
            setDataLoadFail((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupInfo(@Nullable GroupDto GroupInfo) {
        this.mGroupInfo = GroupInfo;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses for its snapshot. A set that
            // races a binding pass is therefore either seen by that pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDataLoadFail(boolean DataLoadFail) {
        this.mDataLoadFail = DataLoadFail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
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
            // Copying and clearing happen inside one lock, so changes that arrive while views are
            // being updated set fresh bits and cause another pass. Example: after
            // setDataLoadFail(true) alone the copy is 0x2, so only the 0x6 branches run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupDto groupInfo = mGroupInfo;
        java.lang.String groupInfoBackgroundImage = null;
        java.lang.String groupInfoDescription = null;
        java.lang.String groupInfoName = null;
        java.lang.String groupInfoSubject = null;
        boolean dataLoadFail = mDataLoadFail;
        boolean groupInfoBackgroundImageIsNull = false;
        int dataLoadFailViewVisibleViewGone = 0;

        // 0x5 means groupInfo (0x1) or _all (0x4). With a null groupInfo every string stays null
        // and is still passed to the views below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (groupInfo != null) {
                    // read groupInfo.backgroundImage
                    groupInfoBackgroundImage = groupInfo.backgroundImage;
                    // read groupInfo.name
                    groupInfoName = groupInfo.name;
                    // read groupInfo.description
                    groupInfoDescription = groupInfo.description;
                    // read groupInfo.subject
                    groupInfoSubject = groupInfo.subject;
                }


                // read groupInfo.backgroundImage == null
                groupInfoBackgroundImageIsNull = groupInfoBackgroundImage == null;
            if((dirtyFlags & 0x5L) != 0) {
                if(groupInfoBackgroundImageIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read groupInfo.backgroundImage == null ? null : groupInfo.backgroundImage
                groupInfoBackgroundImage = groupInfoBackgroundImageIsNull ? null : groupInfoBackgroundImage;
        }
        // 0x6 means dataLoadFail (0x2) or _all (0x4). Example: true gives View.VISIBLE and false
        // gives View.GONE, so the hidden view also takes no layout space.
        if ((dirtyFlags & 0x6L) != 0) {


            if((dirtyFlags & 0x6L) != 0) {
                if(dataLoadFail) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read dataLoadFail ? View.VISIBLE : View.GONE
                dataLoadFailViewVisibleViewGone = (dataLoadFail) ? View.VISIBLE : View.GONE;
        }
        // Each group of views is touched only when its own mask matched, so setting one variable
        // leaves the other variable's views alone.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mGroupDescription, groupInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mGroupName, groupInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mGroupSubject, groupInfoSubject);
            DataBindingAdapterUtils.loadImage(this.mGroupThumbnail, groupInfoBackgroundImage, (Drawable) null, (Drawable) null, (Drawable) null, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadChannelFailView.setVisibility(dataLoadFailViewVisibleViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupInfo
        flag 1 (0x2L): dataLoadFail
        flag 2 (0x4L): _all
        flag 3 (0x8L): groupInfo.backgroundImage != null
        flag 4 (0x10L): groupInfo.backgroundImage == null
        flag 5 (0x20L): !dataLoadFail
        flag 6 (0x40L): dataLoadFail
    flag mapping end*/
}
