/*
 * Fills one search-result row from a CrawlerSearchResultDto: setDto stores the dto, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings then loads the dto's icon URL into the icon view
 * and puts its name into the text view. A null dto leaves both values null, so the row gets a null
 * name and a null icon URL.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.DataBindingAdapterUtils;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

public class CrawlerSourceSearchItemBindingImpl extends CrawlerSourceSearchItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is located by id alone; mapBindings finds all three through binding
        // tags.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CrawlerSourceSearchItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the container at 0, the name text at 1 and the icon at 2, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CrawlerSourceSearchItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.searchItem.setTag(null);
        this.searchItemIcon.setTag(null);
        this.searchedItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; together with setDto's 0x1, the executeBindings mask
                // 0x3 catches either.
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
        // Id 15 is the only variable and is routed to setDto; any other id returns false.
        if (15 == variableId) {
            setDto((CrawlerSearchResultDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDto(@Nullable CrawlerSearchResultDto Dto) {
        this.mDto = Dto;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        CrawlerSearchResultDto dto = mDto;
        String dtoIconUrl = null;
        String dtoName = null;

        // Both the read block and the write block use 0x3, so either a new dto (0x1) or a full
        // refresh (0x2) rewrites both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dto != null) {
                    // read dto.iconUrl
                    dtoIconUrl = dto.iconUrl;
                    // read dto.name
                    dtoName = dto.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The icon load gets the img_reading_failure drawable as its first drawable
                // argument and true as its flag, unlike the preview card's call, which passes null
                // drawables and false.
                DataBindingAdapterUtils.loadImage(this.searchItemIcon, dtoIconUrl, getDrawableFromResource(searchItemIcon, R.drawable.img_reading_failure), (Drawable)null, (Drawable)null, true);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.searchedItemName, dtoName);
        }
    }
}
