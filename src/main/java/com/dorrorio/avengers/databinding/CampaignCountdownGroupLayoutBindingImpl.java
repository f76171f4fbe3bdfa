/*
 * Concrete binding that renders one GroupDto into the countdown group card. setGroup, or
 * setVariable with id 16, stores the group, sets dirty bit 0x1 and requests a rebind. The
 * constructor calls invalidateAll, which sets bit 0x2, so the first pass runs even without a
 * group. executeBindings copies the group's name, subject, background image and subscribed state.
 * It then toggles the two buttons so that exactly one is visible, and hands the image URL with
 * placeholder drawables to DataBindingAdapterUtils.loadImage.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;

public class CampaignCountdownGroupLayoutBindingImpl extends CampaignCountdownGroupLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Guarded by this: setters OR bits into it, and executeBindings reads and clears it in one
     * synchronized block.
     */
    private long mDirtyFlags = -1L;

    public CampaignCountdownGroupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 6 views, which the private constructor maps as 0 card, 1 thumbnail, 2
        // name, 3 subject, 4 subscribe button and 5 open button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6 , sIncludes, sViewsWithIds));
    }
    private CampaignCountdownGroupLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.groupItem.setTag(null);
        this.mName.setTag(null);
        this.mOpen.setTag(null);
        this.mSubject.setTag(null);
        this.mSubscribe.setTag(null);
        this.mThumbnail.setTag(null);
        setRootTag(root);
        // Schedules the first pass. With mGroup still null, the name and subject are cleared, the
        // subscribe button is shown and the open button is hidden.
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
            // Any bit still set means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For ids other than 16 nothing is stored, and returning false tells the caller the
        // variable does not belong to this layout.
        if (16 == variableId) {
            setGroup((GroupDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable GroupDto Group) {
        // The field is assigned before the bit is set and the rebind requested, so the pass that
        // follows reads this group.
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mGroup once into a local so that every view in this pass comes from the same
        // object.
        com.dorrorio.avengers.model.GroupDto group = mGroup;
        boolean groupIsSubscribed = false;
        java.lang.String groupName = null;
        int groupIsSubscribedViewVISIBLEViewGONE = 0;
        int groupIsSubscribedViewGONEViewVISIBLE = 0;
        java.lang.String groupSubject = null;
        java.lang.String groupBackgroundImage = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null group leaves every value at its default: null strings and
                // groupIsSubscribed false.
                if (group != null) {
                    // read group.name
                    groupName = group.name;
                    // read group.isSubscribed()
                    groupIsSubscribed = group.isSubscribed();
                    // read group.backgroundImage
                    groupBackgroundImage = group.backgroundImage;
                    // read group.subject
                    groupSubject = group.subject;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(groupIsSubscribed) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            // Example: a subscribed group gives open VISIBLE and subscribe GONE; an unsubscribed
            // or null group gives the reverse.
            groupIsSubscribedViewVISIBLEViewGONE = ((groupIsSubscribed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            groupIsSubscribedViewGONEViewVISIBLE = ((groupIsSubscribed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mOpen.setVisibility(groupIsSubscribedViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mSubject, groupSubject);
            this.mSubscribe.setVisibility(groupIsSubscribedViewGONEViewVISIBLE);
            // Passes the background image URL, img_reading_failure, img_loading twice and false to
            // the loadImage adapter on every pass, even when the URL is null.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.mThumbnail, groupBackgroundImage, getDrawableFromResource(this.mThumbnail, R.drawable.img_reading_failure), getDrawableFromResource(this.mThumbnail, R.drawable.img_loading), getDrawableFromResource(this.mThumbnail, R.drawable.img_loading), false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mName, groupName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is never a
        // field change to handle.
        return false;
    }
}
