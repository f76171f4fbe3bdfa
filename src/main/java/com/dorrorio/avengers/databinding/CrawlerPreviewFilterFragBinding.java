/*
 * Binds the crawler_preview_filter_frag layout to code. Each view with an id becomes a final
 * field, and the included advanced-filter section becomes a nested binding rather than a view.
 * Callers obtain an instance through the static inflate or bind methods. These route through
 * DataBindingUtil with this layout's resource id, which picks the concrete subclass. The overloads
 * without a component pass DataBindingUtil's default component. The one variable, a
 * CrawlerViewModel, is stored by the subclass's setViewmodel and read back by getViewmodel.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;

import mabbas007.tagsedittext.TagsEditText;

public abstract class CrawlerPreviewFilterFragBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  /**
   * A binding object for the included advanced-filter layout, not a view. Its own views are
   * reached through its fields.
   */
  @NonNull
  public final CrawlerPreviewFilterFragAdvanceBinding advancedFilter;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final Button cancelAction;

  @NonNull
  public final TagsEditText ruleTitleIncludeKeyword;

  @NonNull
  public final TextView ruleTitleIncludeKeywordDescription;

  @NonNull
  public final Button saveAction;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * Written only by the subclass's setViewmodel. It stays null until that is called.
   */
  protected CrawlerViewModel mViewmodel;

  protected CrawlerPreviewFilterFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionContainer,
      CrawlerPreviewFilterFragAdvanceBinding advancedFilter, LinearLayout background,
      ConstraintLayout bottomSheetLayout, Button cancelAction,
      TagsEditText ruleTitleIncludeKeyword, TextView ruleTitleIncludeKeywordDescription,
      Button saveAction, TextView title, RelativeLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.advancedFilter = advancedFilter;
    // Records this binding as the parent of the included one, so the two bindings stay associated.
    setContainedBinding(this.advancedFilter);
    this.background = background;
    this.bottomSheetLayout = bottomSheetLayout;
    this.cancelAction = cancelAction;
    this.ruleTitleIncludeKeyword = ruleTitleIncludeKeyword;
    this.ruleTitleIncludeKeywordDescription = ruleTitleIncludeKeywordDescription;
    this.saveAction = saveAction;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public abstract void setViewmodel(@Nullable CrawlerViewModel viewmodel);

  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static CrawlerPreviewFilterFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFilterFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated hierarchy is added to root. With false, root only
    // supplies layout params and the caller must add the view.
    return DataBindingUtil.<CrawlerPreviewFilterFragBinding>inflate(inflater, R.layout.crawler_preview_filter_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerPreviewFilterFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFilterFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so no layout params are applied. The caller must attach the returned
    // root view itself.
    return DataBindingUtil.<CrawlerPreviewFilterFragBinding>inflate(inflater, R.layout.crawler_preview_filter_frag, null, false, bindingComponent);
  }

  public static CrawlerPreviewFilterFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerPreviewFilterFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one. The result is
    // cast to this type.
    return (CrawlerPreviewFilterFragBinding)bind(bindingComponent, view, R.layout.crawler_preview_filter_frag);
  }
}
