/*
 * Declares the typed binding for the crawler_group_detail layout. It has one view model variable
 * with a getter and an abstract setter, plus final references to five views. The static inflate
 * and bind overloads pass the crawler_group_detail layout id to the data binding library and cast
 * the result. Overloads without a component use the default DataBindingComponent.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerGroupDetailBinding extends ViewDataBinding {
  // variables
  protected CrawlerViewModel mViewmodel;

  // views
  @NonNull
  public final ConstraintLayout bottomSheetLayout;
  @NonNull
  public final ImageButton closeDetailViewAction;
  @NonNull
  public final View divider2;
  @NonNull
  public final TextView groupDescription;
  @NonNull
  public final TextView groupName;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register. divider2
   * is kept as a plain View because only its reference is needed.
   */
  protected CrawlerGroupDetailBinding(DataBindingComponent _bindingComponent, View _root,
                                      int _localFieldCount,
                                      ConstraintLayout bottomSheetLayout,
                                      ImageButton closeDetailViewAction,
                                      View divider2,
                                      TextView groupDescription,
                                      TextView groupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.closeDetailViewAction = closeDetailViewAction;
    this.divider2 = divider2;
    this.groupDescription = groupDescription;
    this.groupName = groupName;
  }
  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }
  /**
   * CrawlerGroupDetailBindingImpl implements this: it stores the model, marks it dirty and
   * schedules the rebind that refills the name and description.
   */
  public abstract void setViewmodel(@Nullable CrawlerViewModel Viewmodel);

  @NonNull
  public static CrawlerGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the library returns the binding generated for the
    // crawler_group_detail layout id.
    return (CrawlerGroupDetailBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CrawlerGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller adds the returned root view where it belongs.
    return (CrawlerGroupDetailBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_detail, null, false, bindingComponent);
  }
  public static CrawlerGroupDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CrawlerGroupDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that was already inflated from crawler_group_detail.
    return (CrawlerGroupDetailBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.crawler_group_detail);
  }
}
