/*
 * Drives visibility on the search screen from two booleans. When hasInput is true, associateList
 * and cleanInputButton are shown and hotGameList and popularListTitle are hidden; false reverses
 * this. showCategory shows or hides categoryLayout. The setters set a dirty bit under the lock and
 * request a rebind, and executeBindings takes the bits and touches only the matching views.
 * invalidateAll, called from the constructor, marks both groups.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

public class DomainSearchFragBindingImpl extends DomainSearchFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 9 are found by view id. Slots 0 to 5 are the root and the five views whose
        // visibility is bound, and mapBindings is sized for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 6);
        sViewsWithIds.put(R.id.searchInputFrame, 7);
        sViewsWithIds.put(R.id.searchInput, 8);
        sViewsWithIds.put(R.id.tabList, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // 0x1: hasInput, 0x2: showCategory, 0x4: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DomainSearchFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DomainSearchFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the tags of the five bound views and the root after they are located; setRootTag
        // then ties this binding to the root.
        this.associateList.setTag(null);
        this.categoryLayout.setTag(null);
        this.cleanInputButton.setTag(null);
        this.hotGameList.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.popularListTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so the next pass sets all five bound
                // visibilities.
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
        // Unboxes the Object for either id, so it must be a non-null Boolean. Any other id returns
        // false and changes nothing.
        if (35 == variableId) {
            setHasInput((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setShowCategory((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasInput(boolean HasInput) {
        this.mHasInput = HasInput;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setShowCategory(boolean ShowCategory) {
        this.mShowCategory = ShowCategory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so setters that run during the pass mark
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showCategoryViewVISIBLEViewGONE = 0;
        int hasInputViewVISIBLEViewGONE = 0;
        int hasInputViewGONEViewVISIBLE = 0;
        boolean showCategory = mShowCategory;
        boolean hasInput = mHasInput;

        // Runs for hasInput (0x1) or full invalidation (0x4). The two results are always opposite,
        // so exactly one view group is visible: hasInput true gives VISIBLE to the first group and
        // GONE to the second.
        if ((dirtyFlags & 0x5L) != 0) {
                if (dirtyFlags != 0) {
                    if (hasInput) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                }
            hasInputViewVISIBLEViewGONE = hasInput ? View.VISIBLE : View.GONE;
            hasInputViewGONEViewVISIBLE = hasInput ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (dirtyFlags != 0) {
                    if (showCategory) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            showCategoryViewVISIBLEViewGONE = showCategory ? View.VISIBLE : View.GONE;
        }

        // After setShowCategory(true) alone, dirtyFlags is 0x2. 0x2 & 0x5 is 0, so the hasInput
        // views keep their visibility, while 0x2 & 0x6 is nonzero, so categoryLayout becomes
        // VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            this.associateList.setVisibility(hasInputViewVISIBLEViewGONE);
            this.cleanInputButton.setVisibility(hasInputViewVISIBLEViewGONE);
            this.hotGameList.setVisibility(hasInputViewGONEViewVISIBLE);
            this.popularListTitle.setVisibility(hasInputViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.categoryLayout.setVisibility(showCategoryViewVISIBLEViewGONE);
        }
    }
}
