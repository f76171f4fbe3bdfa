package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

/**
 * Shows addChannelAction only while allowCreateChannel is true. Bit 0x1 means allowCreateChannel
 * was set and bit 0x2 means everything was invalidated.
 */
public class CrawlerGroupFragContentBindingImpl extends CrawlerGroupFragContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four slots: 0 is the root, 1 is the bound addChannelAction, and 2 and 3 are the id-only
        // views. The layout carries no binding_N tags, so slot 1 is found by id as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addChannelAction, 1);
        sViewsWithIds.put(R.id.crawlerChannelList, 2);
        sViewsWithIds.put(R.id.crawlerChannelEmptyMessage, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CrawlerGroupFragContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CrawlerGroupFragContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.addChannelAction.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (12 == variableId) {
            // This is an unboxing cast, so a null value for id 12 throws NullPointerException.
            setAllowCreateChannel((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllowCreateChannel(boolean AllowCreateChannel) {
        this.mAllowCreateChannel = AllowCreateChannel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean allowCreateChannel = mAllowCreateChannel;
        int allowCreateChannelViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(allowCreateChannel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read allowCreateChannel ? View.VISIBLE : View.GONE
                allowCreateChannelViewVISIBLEViewGONE = ((allowCreateChannel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.addChannelAction.setVisibility(allowCreateChannelViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): allowCreateChannel
        flag 1 (0x2L): _all
        flag 2 (0x4L): !allowCreateChannel
        flag 3 (0x8L): allowCreateChannel
    flag mapping end*/
}
