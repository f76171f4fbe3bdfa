package com.dorrorio.avengers.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

/**
 * groupName is shown in groupTitle. mode decides the edit-only views: groupBackgroundEditing and
 * groupEditingCompleteActionContainer are VISIBLE in MODE_EDITING and GONE otherwise. viewmodel is
 * only stored. Dirty bits: 0x1 content, 0x2 groupName, 0x4 mode, 0x8 everything.
 */
public class CrawlerFragBindingImpl extends CrawlerFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 to 3 are the bound views, 4 is the included content
        // layout, and 5 to 11 are the id-only views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits directly under the root at slot 0 and fills slot 4 with
        // crawler_group_frag_content.
        sIncludes.setIncludes(0, 
            new String[] {"crawler_group_frag_content"},
            new int[] {4},
            new int[] {R.layout.crawler_group_frag_content});
        // The layout carries no binding_N tags, so the bound views 1 to 3 are found by id as well.
        // Each index must agree with the cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupBackgroundEditing, 1);
        sViewsWithIds.put(R.id.groupTitle, 2);
        sViewsWithIds.put(R.id.groupEditingCompleteActionContainer, 3);
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.collapsingToolbar, 6);
        sViewsWithIds.put(R.id.imageGroupBackground, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.groupDetailAction, 9);
        sViewsWithIds.put(R.id.crawlerEditing, 10);
        sViewsWithIds.put(R.id.groupEditingCompleteAction, 11);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public CrawlerFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CrawlerFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: content is field 0, which is the id onFieldChange switches on.
        super(bindingComponent, root, 1
            , (android.support.design.widget.AppBarLayout) bindings[5]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[6]
            , (com.dorrorio.avengers.databinding.CrawlerGroupFragContentBinding) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.support.v7.widget.Toolbar) bindings[8]
            );
        this.groupBackgroundEditing.setTag(null);
        this.groupEditingCompleteActionContainer.setTag(null);
        this.groupTitle.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included content counts as pending here as well.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 26, 9 and 21 map to groupName, mode and viewmodel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setGroupName((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setMode((com.dorrorio.avengers.crawler.CrawlerViewModel.Mode) variable);
        }
        else if (21 == variableId) {
            setViewmodel((com.dorrorio.avengers.crawler.CrawlerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupName(@Nullable java.lang.String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setMode(@Nullable com.dorrorio.avengers.crawler.CrawlerViewModel.Mode Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
     * never reads it.
     */
    @Override
    public void setViewmodel(@Nullable com.dorrorio.avengers.crawler.CrawlerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included content observes on the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.dorrorio.avengers.databinding.CrawlerGroupFragContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.dorrorio.avengers.databinding.CrawlerGroupFragContentBinding Content, int fieldId) {
        // Only field id 0 of the included binding marks this one dirty, with bit 0x1. The bit is in
        // no mask, so the include refreshes only through executeBindingsOn.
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
        // localize variables for thread safety
        java.lang.String groupName = mGroupName;
        com.dorrorio.avengers.crawler.CrawlerViewModel.Mode mode = mMode;
        boolean modeMODEEDITING = false;
        int modeMODEEDITINGViewVISIBLEViewGONE = 0;

        // A null mode counts as not editing, so the edit-only views stay GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                // read mode == CrawlerViewModel.Mode.MODE_EDITING
                modeMODEEDITING = (mode) == (com.dorrorio.avengers.crawler.CrawlerViewModel.Mode.MODE_EDITING);
            if((dirtyFlags & 0xcL) != 0) {
                if(modeMODEEDITING) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read mode == CrawlerViewModel.Mode.MODE_EDITING ? View.VISIBLE : View.GONE
                modeMODEEDITINGViewVISIBLEViewGONE = ((modeMODEEDITING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.groupBackgroundEditing.setVisibility(modeMODEEDITINGViewVISIBLEViewGONE);
            this.groupEditingCompleteActionContainer.setVisibility(modeMODEEDITINGViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null groupName clears the title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupTitle, groupName);
        }
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): groupName
        flag 2 (0x4L): mode
        flag 3 (0x8L): _all
        flag 4 (0x10L): mode != CrawlerViewModel.Mode.MODE_EDITING
        flag 5 (0x20L): mode == CrawlerViewModel.Mode.MODE_EDITING
    flag mapping end*/
}
