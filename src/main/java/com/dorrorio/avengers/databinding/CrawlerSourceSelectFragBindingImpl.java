/*
 * Concrete binding for crawler_source_select_frag. In one pass it finds the nine id-bearing views
 * plus the root ConstraintLayout and hands them to the base constructor. It then tracks pending
 * work in a dirty-flag word shared by invalidateAll, hasPendingBindings and executeBindings. The
 * layout binds no expressions, so executeBindings only clears the flags, and setViewmodel only
 * writes the field.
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

public class CrawlerSourceSelectFragBindingImpl extends CrawlerSourceSelectFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so the
        // ids take 1 to 9 and the count passed below is 10.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.linearLayout2, 3);
        sViewsWithIds.put(R.id.crawler_source_facebook, 4);
        sViewsWithIds.put(R.id.crawler_source_ptt, 5);
        sViewsWithIds.put(R.id.linearLayout3, 6);
        sViewsWithIds.put(R.id.crawler_source_rss, 7);
        sViewsWithIds.put(R.id.crawler_source_youtube, 8);
        sViewsWithIds.put(R.id.sourceDescription, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CrawlerSourceSelectFragBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks root once and fills a 10-element array: index 0 holds the root
        // ConstraintLayout and the others follow sViewsWithIds.
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }
    private CrawlerSourceSelectFragBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Indices are reordered to match the base constructor's parameters; for example
        // bindings[4] is the crawler_source_facebook button and bindings[1] the toolbar.
        super(component, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
        // replaced by 0x2 here and a first rebind is requested.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the id under which this binding accepts the viewmodel; any other id returns false
        // so the caller knows it was not consumed.
        if (21 == variableId) {
            setViewmodel((com.dorrorio.avengers.crawler.CrawlerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.dorrorio.avengers.crawler.CrawlerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means flags raised by another thread during this
        // pass stay set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
