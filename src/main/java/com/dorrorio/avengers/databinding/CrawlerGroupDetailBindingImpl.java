/*
 * Fills the group detail sheet from the view model's selected group. executeBindings fetches the
 * selectedGroup LiveData, subscribes to it in observable slot 0, and writes the group's name and
 * description into two text views. Three dirty bits drive it: 0x1 when the observed LiveData
 * reports a change, 0x2 when a new view model is set, and 0x4 from invalidateAll. Any of the three
 * refreshes both texts.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

public class CrawlerGroupDetailBindingImpl extends CrawlerGroupDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views are looked up by id rather than by binding tag; each number is the
        // view's slot in the array mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSheetLayout, 3);
        sViewsWithIds.put(R.id.divider2, 4);
        sViewsWithIds.put(R.id.closeDetailViewAction, 5);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView rootCard;

    public CrawlerGroupDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root card, 1 and 2 are the name and description found by tag, and 3
        // to 5 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CrawlerGroupDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the selectedGroup LiveData.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.groupDescription.setTag(null);
        this.groupName.setTag(null);
        this.rootCard = (android.support.v7.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass reads the view model and subscribes to its LiveData.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the view model; any other id returns false. A value of another type fails the
        // cast.
        if (21 == variableId) {
            setViewmodel((com.dorrorio.avengers.crawler.CrawlerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only marks 0x2 and schedules a rebind. The LiveData subscription moves to the new model's
     * selectedGroup in the next executeBindings, not here.
     */
    public void setViewmodel(@Nullable com.dorrorio.avengers.crawler.CrawlerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observable this binding registers.
            case 0 :
                return onChangeViewmodelSelectedGroup((android.arch.lifecycle.MutableLiveData<com.dorrorio.avengers.model.GroupDto>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedGroup(android.arch.lifecycle.MutableLiveData<com.dorrorio.avengers.model.GroupDto> ViewmodelSelectedGroup, int fieldId) {
        // Field id 0 means the whole object changed, which is what a LiveData update reports. 0x1
        // makes the next pass reread the value, and returning true tells the base class to request
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorrorio.avengers.crawler.CrawlerViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSelectedGroupDescription = null;
        com.dorrorio.avengers.model.GroupDto viewmodelSelectedGroup = null;
        java.lang.String viewmodelSelectedGroupName = null;
        android.arch.lifecycle.MutableLiveData<com.dorrorio.avengers.model.GroupDto> viewmodelSelectedGroup1 = null;

        // 0x7 covers all three bits, so every pass that gets here rereads the whole chain from
        // view model to LiveData to GroupDto.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.selectedGroup
                    viewmodelSelectedGroup1 = viewmodel.getSelectedGroup();
                }
            // Runs even when the LiveData is null, which drops any earlier subscription in slot 0.
            // With a new LiveData, it moves the subscription so later updates reach onFieldChange.
            updateLiveDataRegistration(0, viewmodelSelectedGroup1);


            if (viewmodelSelectedGroup1 != null) {
                    // read viewmodel.selectedGroup.getValue()
                    viewmodelSelectedGroup = viewmodelSelectedGroup1.getValue();
            }


            // Example: a null view model, a null LiveData, or a LiveData holding no value all
            // leave both strings null. Both text views are then set to null, which clears the
            // previous group.
            if (viewmodelSelectedGroup != null) {
                    // read viewmodel.selectedGroup.getValue().description
                    viewmodelSelectedGroupDescription = viewmodelSelectedGroup.description;
                    // read viewmodel.selectedGroup.getValue().name
                    viewmodelSelectedGroupName = viewmodelSelectedGroup.name;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupDescription, viewmodelSelectedGroupDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, viewmodelSelectedGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
