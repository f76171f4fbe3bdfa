/*
 * Connects the preview-screen variables to views. searchTarget becomes the text of itemIcon and
 * both target-name TextViews, and showEmptyView switches previewEmptyView between VISIBLE and
 * GONE. Each setter stores its value, sets a bit in mDirtyFlags under the object lock and calls
 * requestRebind. executeBindings later takes and clears those bits and writes only the views whose
 * bits were set. invalidateAll marks everything dirty, and the constructor calls it so the first
 * pass writes every bound view; showFilter is stored but drives no view.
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

public class DomainPreviewFragBindingImpl extends DomainPreviewFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.collapsingToolbar, 6);
        sViewsWithIds.put(R.id.mFilterExpanded, 7);
        sViewsWithIds.put(R.id.notificationButton, 8);
        sViewsWithIds.put(R.id.moreButton, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.mHeaderSection, 11);
        sViewsWithIds.put(R.id.backButton, 12);
        sViewsWithIds.put(R.id.mFilterCollapsed, 13);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 14);
        sViewsWithIds.put(R.id.previewList, 15);
        sViewsWithIds.put(R.id.previewEmptyMessage1, 16);
        sViewsWithIds.put(R.id.previewEmptyImage, 17);
        sViewsWithIds.put(R.id.previewEmptyMessage2, 18);
        sViewsWithIds.put(R.id.reserveMessage, 19);
        sViewsWithIds.put(R.id.startHuntButtonLayout, 20);
        sViewsWithIds.put(R.id.startHuntButton, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // 0x2: searchTarget, 0x4: showEmptyView, 0x8: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DomainPreviewFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, indices 0 through 21, which matches the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DomainPreviewFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[5]
            , (android.widget.ImageButton) bindings[12]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ToggleButton) bindings[13]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.support.constraint.ConstraintLayout) bindings[20]
            , (com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[10]
            );
        // Clears the tags of the bound views in slots 1 to 4, and of the root in slot 0, once they
        // have been located. setRootTag then records this binding on the root view.
        this.itemIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewEmptyView.setTag(null);
        this.targetNameCollapsed.setTag(null);
        this.targetNameExpanded.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with the full-invalidation bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks used in executeBindings, 0xc and 0xa, so the next
                // pass rewrites the three texts and the empty-view visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value. The flags
            // return to 0 only when executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id and returns false for an unknown id, leaving every field
        // untouched. The two boolean ids unbox the Object, so it must be a non-null Boolean, or a
        // NullPointerException or ClassCastException is thrown.
        if (27 == variableId) {
            setShowFilter((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setSearchTarget((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setShowEmptyView((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowFilter(boolean ShowFilter) {
        // not used by any binding expression, so nothing is rebound
        this.mShowFilter = ShowFilter;
    }
    @Override
    public void setSearchTarget(@Nullable String SearchTarget) {
        // Stores the value first, then marks bit 0x2 and notifies listeners for id 8. The views
        // are not touched here; they change later, in executeBindings.
        this.mSearchTarget = SearchTarget;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setShowEmptyView(boolean ShowEmptyView) {
        this.mShowEmptyView = ShowEmptyView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no observable fields (count 0), so no
        // field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the dirty bits and clears them under the lock. A setter running during this pass
        // then sets fresh bits for a later pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so they carry the latest setter
        // values even if those values arrived after the bits were taken.
        boolean showEmptyView = mShowEmptyView;
        java.lang.String searchTarget = mSearchTarget;
        int javaLangObjectNullBooleanBooleanViewVISIBLEViewGONE = 0;

        boolean javaLangObjectNullBooleanBooleanViewVISIBLEViewGONEJavaLangObjectNullBoolean = false;
        boolean showEmptyViewJavaLangObjectNullBoolean = false;

        // Runs when showEmptyView (0x4) or full invalidation (0x8) is dirty. true gives
        // View.VISIBLE and false gives View.GONE.
        if ((dirtyFlags & 0xcL) != 0) {
                if (dirtyFlags != 0) {
                    if (showEmptyView) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if (showEmptyView) {
                        showEmptyViewJavaLangObjectNullBoolean = true;
                }
            javaLangObjectNullBooleanBooleanViewVISIBLEViewGONEJavaLangObjectNullBoolean = showEmptyViewJavaLangObjectNullBoolean;
            javaLangObjectNullBooleanBooleanViewVISIBLEViewGONE = javaLangObjectNullBooleanBooleanViewVISIBLEViewGONEJavaLangObjectNullBoolean ? View.VISIBLE : View.GONE;
        }

        // Runs for bit 0x2 or 0x8. After setSearchTarget alone, dirtyFlags is 0x2: 0x2 & 0xa is
        // nonzero, so all three TextViews get the same string, while 0x2 & 0xc is 0, so the empty
        // view keeps its visibility.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemIcon, searchTarget);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetNameCollapsed, searchTarget);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetNameExpanded, searchTarget);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.previewEmptyView.setVisibility(javaLangObjectNullBooleanBooleanViewVISIBLEViewGONE);
        }
    }
}
