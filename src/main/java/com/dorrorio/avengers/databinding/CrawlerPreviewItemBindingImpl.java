/*
 * Binds one crawler preview card: it copies a CrawlerPreviewDto's title, content, image URL, link
 * and publish date into the card's views. It shows the selected group's name from a
 * CrawlerViewModel, and the showFullArticle flag picks which of two content containers is visible.
 * Each setter stores its value, ORs a bit into mDirtyFlags and asks for a rebind, and a change in
 * the view model's selected-group LiveData reaches onFieldChange and sets its own bit.
 * executeBindings later takes and clears those bits under the lock and rewrites only the views
 * whose inputs changed, so one pass can serve several setter calls.
 */
package com.dorrorio.avengers.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.DataBindingAdapterUtils;
import com.dorrorio.avengers.crawler.CrawlerFragment;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.model.CrawlerPreviewDto;
import com.dorrorio.avengers.model.GroupDto;

import java.util.Date;

public class CrawlerPreviewItemBindingImpl extends CrawlerPreviewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the read-full-content view is found by its id, at slot 10 of the bindings array;
        // the other slots are filled from views carrying the layout's binding tags.
        sViewsWithIds.put(R.id.mReadFullContent, 10);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CrawlerPreviewItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 11 views indexed by slot, and the private constructor casts each
        // slot to a fixed widget type; the 1 passed to super reserves one observable field, used
        // as local id 0 for the selected-group LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CrawlerPreviewItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CardView) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[10]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.cardViewContainer.setTag(null);
        this.channelName.setTag(null);
        this.mOpenOriginalArticle.setTag(null);
        this.mPostFullContent.setTag(null);
        this.mPostFullContentContainer.setTag(null);
        this.mPostPreviewContent.setTag(null);
        this.mPostPreviewContentContainer.setTag(null);
        this.previewImage.setTag(null);
        this.previewTitle.setTag(null);
        this.timestamp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x10 alone is enough because every block in
                // executeBindings tests a mask that includes it (0x13, 0x14, 0x18).
                mDirtyFlags = 0x10L;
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
            setViewmodel((CrawlerViewModel) variable);
        }
        else if (4 == variableId) {
            setData((CrawlerPreviewDto) variable);
        }
        else if (36 == variableId) {
            setShowFullArticle((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable CrawlerViewModel Viewmodel) {
        // The field is written outside the lock and only the dirty bit is guarded; bit 0x2 falls
        // in mask 0x13, so a new view model makes executeBindings re-read getSelectedGroup and
        // re-register the LiveData.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setData(@Nullable CrawlerPreviewDto Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setShowFullArticle(boolean ShowFullArticle) {
        this.mShowFullArticle = ShowFullArticle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the selected-group LiveData registered in executeBindings; returning
        // true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectedGroup((MutableLiveData<GroupDto>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedGroup(MutableLiveData<GroupDto> ViewmodelSelectedGroup, int fieldId) {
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
            // Copying and clearing under the lock means a setter called while views are being
            // written sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CrawlerViewModel viewmodel = mViewmodel;
        CrawlerPreviewDto data = mData;
        boolean showFullArticle = mShowFullArticle;
        GroupDto viewmodelSelectedGroup = null;
        Date dataPublishDate = null;
        String channelNameText = null;
        String dataImageUrl = null;
        boolean viewmodelSelectedGroupNonNull = false;
        boolean dataUrlNonNull = false;
        boolean dataImageUrlNull = false;
        int dataUrlViewVISIBLEViewGONE = 0;
        int dataImageUrlViewGONEViewVISIBLE = 0;
        int postPreviewContentShowFullArticleViewGONEViewVISIBLE = 0;
        int postFullContentShowFullArticleViewVISIBLEViewGONE = 0;
        MutableLiveData<GroupDto> viewmodelSelectedGroup1 = null;
        String dataContent = null;
        String dataUrl = null;
        String dataTitle = null;

        // 0x13 is LiveData (0x1) plus view model (0x2) plus full refresh (0x10); for example,
        // setViewmodel leaves 0x2, and 0x2 & 0x13 is nonzero, so the group name is recomputed.
        if ((dirtyFlags & 0x13L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.selectedGroup
                    viewmodelSelectedGroup1 = viewmodel.getSelectedGroup();
                }
            // Registers the current LiveData under local id 0, or null when there is no view model
            // or it returns none, so later value changes arrive through onFieldChange.
            updateLiveDataRegistration(0, viewmodelSelectedGroup1);


                if (viewmodelSelectedGroup1 != null) {
                    // read viewmodel.selectedGroup.getValue()
                    viewmodelSelectedGroup = viewmodelSelectedGroup1.getValue();
                }


                // read viewmodel.selectedGroup.getValue() != null
                viewmodelSelectedGroupNonNull = (viewmodelSelectedGroup) != (null);
            if((dirtyFlags & 0x13L) != 0) {
                if(viewmodelSelectedGroupNonNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // the selected group's name, or the default group name when no group is selected
                channelNameText = ((viewmodelSelectedGroupNonNull) ? (viewmodelSelectedGroup.name) : (this.channelName.getResources().getString(R.string.crawler_default_group_name)));
        }
        // 0x14 is data (0x4) plus full refresh (0x10); with null data every string stays null, so
        // the link and image views become GONE and the text views receive null.
        if ((dirtyFlags & 0x14L) != 0) {


                if (data != null) {
                    // read data.content
                    dataContent = data.content;
                    // read data.title
                    dataTitle = data.title;
                    // read data.publishDate
                    dataPublishDate = data.publishDate;
                    // read data.url
                    dataUrl = data.url;
                    // read data.imageUrl
                    dataImageUrl = data.imageUrl;
                }


                // read data.url != null
                dataUrlNonNull = (dataUrl) != (null);
                // read data.imageUrl == null
                dataImageUrlNull = (dataImageUrl) == (null);
            if((dirtyFlags & 0x14L) != 0) {
                if(dataUrlNonNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(dataImageUrlNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read data.url != null ? View.VISIBLE : View.GONE
                dataUrlViewVISIBLEViewGONE = ((dataUrlNonNull) ? (View.VISIBLE) : (View.GONE));
                // read data.imageUrl == null ? View.GONE : View.VISIBLE
                dataImageUrlViewGONEViewVISIBLE = ((dataImageUrlNull) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x18 is showFullArticle (0x8) plus full refresh; the two visibilities are opposites, so
        // true gives the full container VISIBLE and the preview container GONE, and false the
        // reverse.
        if ((dirtyFlags & 0x18L) != 0) {



                // read showFullArticle ? View.GONE : View.VISIBLE
                postPreviewContentShowFullArticleViewGONEViewVISIBLE = ((showFullArticle) ? (View.GONE) : (View.VISIBLE));
            if((dirtyFlags & 0x18L) != 0) {
                if(showFullArticle) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read showFullArticle ? View.VISIBLE : View.GONE
                postFullContentShowFullArticleViewVISIBLEViewGONE = ((showFullArticle) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x13L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, channelNameText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.mOpenOriginalArticle.setVisibility(dataUrlViewVISIBLEViewGONE);
                // Both content views get the same text; only the showFullArticle block decides
                // which container is seen.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mPostFullContent, dataContent);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mPostPreviewContent, dataContent);
            this.previewImage.setVisibility(dataImageUrlViewGONEViewVISIBLE);
                DataBindingAdapterUtils.loadImage(this.previewImage, dataImageUrl, (Drawable)null, (Drawable)null, (Drawable)null, false);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.previewTitle, dataTitle);
                // CrawlerFragment.channelLastUpdate receives the timestamp view and the publish
                // date, which is null when data is null.
                CrawlerFragment.channelLastUpdate(this.timestamp, dataPublishDate);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mPostFullContentContainer.setVisibility(postFullContentShowFullArticleViewVISIBLEViewGONE);
            this.mPostPreviewContentContainer.setVisibility(postPreviewContentShowFullArticleViewGONEViewVISIBLE);
        }
    }

}
