package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

/**
 * Fills the name and description inputs with the group currently held in viewmodel.selectedGroup,
 * so editing starts from the saved values. The binding is one-way: typed text is not written back.
 */
public class CrawlerGroupEditingBindingImpl extends CrawlerGroupEditingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eleven slots: 0 is the root, 1 and 2 are the bound inputs, and 3 to 10 are the id-only
        // views. The layout carries no binding_N tags, so the bound inputs are found by id as
        // well. Each index must agree with the cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.titleContainer, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.nameWordCounter, 6);
        sViewsWithIds.put(R.id.descriptionWordCounter, 7);
        sViewsWithIds.put(R.id.actionContainer, 8);
        sViewsWithIds.put(R.id.cancelAction, 9);
        sViewsWithIds.put(R.id.saveAction, 10);
    }

    public CrawlerGroupEditingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CrawlerGroupEditingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, id 0, for the selectedGroup
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the root's tag, then setRootTag tags the root with this binding.
        this.bottomSheetLayout.setTag(null);
        this.description.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means "everything". The other bits are 0x1 for a selectedGroup value
                // change and 0x2 for a new viewmodel.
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
        if (21 == variableId) {
            setViewmodel((com.dorrorio.avengers.crawler.CrawlerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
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
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings, and no other slot is used.
                return onChangeViewmodelSelectedGroup((android.arch.lifecycle.MutableLiveData<com.dorrorio.avengers.model.GroupDto>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedGroup(android.arch.lifecycle.MutableLiveData<com.dorrorio.avengers.model.GroupDto> ViewmodelSelectedGroup, int fieldId) {
        // Field id 0 means the whole value changed. Returning true asks for a rebind.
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

        // Mask 0x7 covers all three bits, so any change rereads the whole viewmodel, selectedGroup
        // and value chain.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.selectedGroup
                    viewmodelSelectedGroup1 = viewmodel.getSelectedGroup();
                }
            // Re-registering on every pass moves the observer to the current viewmodel's LiveData,
            // and a null viewmodel drops it. LiveData changes reach this binding only while a
            // lifecycle owner is set on it.
            updateLiveDataRegistration(0, viewmodelSelectedGroup1);


            if (viewmodelSelectedGroup1 != null) {
                    // read viewmodel.selectedGroup.getValue()
                    viewmodelSelectedGroup = viewmodelSelectedGroup1.getValue();
            }


            // A null viewmodel, LiveData or value leaves both strings null, which clears both
            // inputs.
            if (viewmodelSelectedGroup != null) {
                    // read viewmodel.selectedGroup.getValue().description
                    viewmodelSelectedGroupDescription = viewmodelSelectedGroup.description;
                    // read viewmodel.selectedGroup.getValue().name
                    viewmodelSelectedGroupName = viewmodelSelectedGroup.name;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // setText skips the write when the text is unchanged, so the text watchers and the
            // cursor are left alone on a rebind with the same values.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewmodelSelectedGroupDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewmodelSelectedGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selectedGroup
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): _all
    flag mapping end*/
}
