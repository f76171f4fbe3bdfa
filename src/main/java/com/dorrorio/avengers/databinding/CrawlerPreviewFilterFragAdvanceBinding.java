/*
 * Declares the advanced filter layout's views and its type variable, plus factory methods that
 * build the binding. Each inflate overload goes through DataBindingUtil with the fixed
 * crawler_preview_filter_frag_advance id, which creates the concrete subclass; that subclass fills
 * the view fields and implements setType. bind attaches a binding to a view that was already
 * inflated. Callers read the public view fields directly and set type, which the subclass turns
 * into row visibility on its next rebind.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;

import mabbas007.tagsedittext.TagsEditText;

/**
 * Binding for the crawler_preview_filter_frag_advance layout, included as advancedFilter in
 * crawler_preview_filter_frag. The type variable picks which hotness row (PTT, YouTube or
 * Facebook) is shown.
 */
public abstract class CrawlerPreviewFilterFragAdvanceBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once, in the constructor, from a slot the subclass found
   * by layout id.
   */
  @NonNull
  public final LinearLayout advanceRuleContainer;

  @NonNull
  public final LinearLayout advanceRuleFacebookContainer;

  @NonNull
  public final EditText advanceRuleFacebookThumbUp;

  @NonNull
  public final LinearLayout advanceRulePttContainer;

  @NonNull
  public final EditText advanceRulePttPlus1;

  @NonNull
  public final TagsEditText advanceRuleTitleExclude;

  @NonNull
  public final TagsEditText advanceRuleTitleOptionalInclude;

  @NonNull
  public final LinearLayout advanceRuleYoutubeContainer;

  @NonNull
  public final EditText advanceRuleYoutubeViewer;

  @NonNull
  public final LinearLayout advanceRules;

  /**
   * Protected so the subclass can store it. It is null until setType is called.
   */
  protected CrawlerPreviewModel.CrawlerType mType;

  /**
   * The subclass passes the views in exactly this parameter order, casting each from its slot
   * number, so adding or reordering a view means changing both classes together.
   */
  protected CrawlerPreviewFilterFragAdvanceBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout advanceRuleContainer,
      LinearLayout advanceRuleFacebookContainer, EditText advanceRuleFacebookThumbUp,
      LinearLayout advanceRulePttContainer, EditText advanceRulePttPlus1,
      TagsEditText advanceRuleTitleExclude, TagsEditText advanceRuleTitleOptionalInclude,
      LinearLayout advanceRuleYoutubeContainer, EditText advanceRuleYoutubeViewer,
      LinearLayout advanceRules) {
    // The subclass passes 0 as _localFieldCount because it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.advanceRuleContainer = advanceRuleContainer;
    this.advanceRuleFacebookContainer = advanceRuleFacebookContainer;
    this.advanceRuleFacebookThumbUp = advanceRuleFacebookThumbUp;
    this.advanceRulePttContainer = advanceRulePttContainer;
    this.advanceRulePttPlus1 = advanceRulePttPlus1;
    this.advanceRuleTitleExclude = advanceRuleTitleExclude;
    this.advanceRuleTitleOptionalInclude = advanceRuleTitleOptionalInclude;
    this.advanceRuleYoutubeContainer = advanceRuleYoutubeContainer;
    this.advanceRuleYoutubeViewer = advanceRuleYoutubeViewer;
    this.advanceRules = advanceRules;
  }

  /**
   * The subclass stores the value in mType, marks it dirty and requests a rebind, so the rows
   * change on the next frame rather than during this call; executePendingBindings forces the
   * change at once.
   */
  public abstract void setType(@Nullable CrawlerPreviewModel.CrawlerType type);

  @Nullable
  public CrawlerPreviewModel.CrawlerType getType() {
    // Returns the last value given to setType, which may be null; it does not read any view.
    return mType;
  }

  @NonNull
  public static CrawlerPreviewFilterFragAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. The overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFilterFragAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class DataBindingUtil creates, so the inferred return
    // type holds for this id.
    return DataBindingUtil.<CrawlerPreviewFilterFragAdvanceBinding>inflate(inflater, R.layout.crawler_preview_filter_frag_advance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerPreviewFilterFragAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFilterFragAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, LayoutInflater ignores the root's layout params and attaches nothing; the
    // caller must add getRoot() to a parent.
    return DataBindingUtil.<CrawlerPreviewFilterFragAdvanceBinding>inflate(inflater, R.layout.crawler_preview_filter_frag_advance, null, false, bindingComponent);
  }

  /**
   * The view must come from crawler_preview_filter_frag_advance, because that layout id picks the
   * binding type that is cast to.
   */
  public static CrawlerPreviewFilterFragAdvanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerPreviewFilterFragAdvanceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view needs this layout's binding, so a view from any other layout fails the cast with
    // ClassCastException.
    return (CrawlerPreviewFilterFragAdvanceBinding)bind(bindingComponent, view, R.layout.crawler_preview_filter_frag_advance);
  }
}
