package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;

/**
 * Shows the hotness row that matches type: advanceRulePttContainer for PTT,
 * advanceRuleYoutubeContainer for YouTube and advanceRuleFacebookContainer for Facebook. The other
 * two rows, and all three for RSS or a null type, are GONE. Bit 0x1 means type was set and bit 0x2
 * means everything was invalidated.
 */
public class CrawlerPreviewFilterFragAdvanceBindingImpl extends CrawlerPreviewFilterFragAdvanceBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Eleven slots: 0 is the root, 1 to 3 are the bound rows, and 4 to 10 are the id-only views.
    // The layout carries no binding_N tags, so the bound rows are found by id as well. The
    // constructor casts slots by these numbers, so the two must change together.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.advanceRulePttContainer, 1);
    sViewsWithIds.put(R.id.advanceRuleYoutubeContainer, 2);
    sViewsWithIds.put(R.id.advanceRuleFacebookContainer, 3);
    sViewsWithIds.put(R.id.advanceRuleContainer, 4);
    sViewsWithIds.put(R.id.advanceRules, 5);
    sViewsWithIds.put(R.id.advanceRuleTitleExclude, 6);
    sViewsWithIds.put(R.id.advanceRuleTitleOptionalInclude, 7);
    sViewsWithIds.put(R.id.advanceRulePttPlus1, 8);
    sViewsWithIds.put(R.id.advanceRuleYoutubeViewer, 9);
    sViewsWithIds.put(R.id.advanceRuleFacebookThumbUp, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CrawlerPreviewFilterFragAdvanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CrawlerPreviewFilterFragAdvanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing observable is watched, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.EditText) bindings[10]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.EditText) bindings[8]
      , (mabbas007.tagsedittext.TagsEditText) bindings[6]
      , (mabbas007.tagsedittext.TagsEditText) bindings[7]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.EditText) bindings[9]
      , (android.widget.LinearLayout) bindings[5]
      );
    this.advanceRuleFacebookContainer.setTag(null);
    this.advanceRulePttContainer.setTag(null);
    this.advanceRuleYoutubeContainer.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // Only variable id 7 is taken, and it is set as the crawler type. Any other id has no effect
    // and returns false.
    if (7 == variableId) {
      setType((com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setType(@Nullable com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType Type) {
    this.mType = Type;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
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
    com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType type = mType;
    boolean typeCRAWLERTYPEPTT = false;
    boolean typeCRAWLERTYPEYOUTUBE = false;
    boolean typeCRAWLERTYPEFACEBOOK = false;
    int typeCRAWLERTYPEPTTViewVISIBLEViewGONE = 0;
    int typeCRAWLERTYPEYOUTUBEViewVISIBLEViewGONE = 0;
    int typeCRAWLERTYPEFACEBOOKViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // read type == CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_PTT
        typeCRAWLERTYPEPTT = (type) == (com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_PTT);
        // read type == CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_YOUTUBE
        typeCRAWLERTYPEYOUTUBE = (type) == (com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_YOUTUBE);
        // read type == CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_FACEBOOK
        typeCRAWLERTYPEFACEBOOK = (type) == (com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_FACEBOOK);
      if((dirtyFlags & 0x3L) != 0) {
        if(typeCRAWLERTYPEPTT) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(typeCRAWLERTYPEYOUTUBE) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(typeCRAWLERTYPEFACEBOOK) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }


        // read type == CRAWLER_TYPE_PTT ? View.VISIBLE : View.GONE
        typeCRAWLERTYPEPTTViewVISIBLEViewGONE = ((typeCRAWLERTYPEPTT) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read type == CRAWLER_TYPE_YOUTUBE ? View.VISIBLE : View.GONE
        typeCRAWLERTYPEYOUTUBEViewVISIBLEViewGONE = ((typeCRAWLERTYPEYOUTUBE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read type == CRAWLER_TYPE_FACEBOOK ? View.VISIBLE : View.GONE
        typeCRAWLERTYPEFACEBOOKViewVISIBLEViewGONE = ((typeCRAWLERTYPEFACEBOOK) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      this.advanceRuleFacebookContainer.setVisibility(typeCRAWLERTYPEFACEBOOKViewVISIBLEViewGONE);
      this.advanceRulePttContainer.setVisibility(typeCRAWLERTYPEPTTViewVISIBLEViewGONE);
      this.advanceRuleYoutubeContainer.setVisibility(typeCRAWLERTYPEYOUTUBEViewVISIBLEViewGONE);
    }
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): type
      flag 1 (0x2L): _all
      flag 2 (0x4L): type != CRAWLER_TYPE_PTT
      flag 3 (0x8L): type == CRAWLER_TYPE_PTT
      flag 4 (0x10L): type != CRAWLER_TYPE_YOUTUBE
      flag 5 (0x20L): type == CRAWLER_TYPE_YOUTUBE
      flag 6 (0x40L): type != CRAWLER_TYPE_FACEBOOK
      flag 7 (0x80L): type == CRAWLER_TYPE_FACEBOOK
  flag mapping end*/
}
