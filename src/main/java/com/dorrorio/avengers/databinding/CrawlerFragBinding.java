/*
 * Declares the typed binding for the crawler_frag layout. It holds three bindable variables (group
 * name, mode and view model) with getters and abstract setters for a concrete subclass to
 * implement. It also keeps final references to ten views plus the binding of an included content
 * layout. The static inflate and bind overloads pass the crawler_frag layout id to DataBindingUtil
 * or ViewDataBinding.bind and cast the result. When no binding component is given, they use the
 * default one.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerFragBinding extends ViewDataBinding {
  // variables
  protected String mGroupName;
  /**
   * Variable fields are protected so the subclass can read them while rebinding; each starts null
   * until its setter runs.
   */
  protected CrawlerViewModel.Mode mMode;
  protected CrawlerViewModel mViewmodel;

  // views
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  /**
   * Holds the included layout's binding rather than a View; that layout's views are reached
   * through this object.
   */
  @NonNull
  public final CrawlerGroupFragContentBinding content;

  @NonNull
  public final ImageButton crawlerEditing;
  @NonNull
  public final ImageButton groupBackgroundEditing;
  @NonNull
  public final ImageButton groupDetailAction;
  @NonNull
  public final Button groupEditingCompleteAction;
  @NonNull
  public final FrameLayout groupEditingCompleteActionContainer;
  @NonNull
  public final TextView groupTitle;
  @NonNull
  public final ImageView imageGroupBackground;
  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable slots the subclass may register. The view
   * arguments arrive already located and are stored as they are.
   */
  protected CrawlerFragBinding(DataBindingComponent _bindingComponent, View _root,
                               int _localFieldCount,
                               AppBarLayout appBarLayout,
                               CollapsingToolbarLayout collapsingToolbar,
                               CrawlerGroupFragContentBinding content,
                               ImageButton crawlerEditing,
                               ImageButton groupBackgroundEditing, ImageButton groupDetailAction, Button groupEditingCompleteAction, FrameLayout groupEditingCompleteActionContainer, TextView groupTitle, ImageView imageGroupBackground, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    // Marks the included binding as contained in this one, so the data binding library routes its
    // rebind requests through this binding.
    setContainedBinding(this.content);
    this.crawlerEditing = crawlerEditing;
    this.groupBackgroundEditing = groupBackgroundEditing;
    this.groupDetailAction = groupDetailAction;
    this.groupEditingCompleteAction = groupEditingCompleteAction;
    this.groupEditingCompleteActionContainer = groupEditingCompleteActionContainer;
    this.groupTitle = groupTitle;
    this.imageGroupBackground = imageGroupBackground;
    this.toolbar = toolbar;
  }
  @Nullable
  public String getGroupName() {
    return mGroupName;
  }
  /**
   * Setters are abstract; the concrete subclass decides which bindings a new value refreshes.
   */
  public abstract void setGroupName(@Nullable String GroupName);
  @Nullable
  public CrawlerViewModel.Mode getMode() {
    return mMode;
  }
  public abstract void setMode(@Nullable CrawlerViewModel.Mode Mode);
  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }
  public abstract void setViewmodel(@Nullable CrawlerViewModel Viewmodel);

  /**
   * Uses the application's default DataBindingComponent, which is null when none has been set.
   */
  @NonNull
  public static CrawlerFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil returns the binding class generated for the
    // crawler_frag layout id.
    return (CrawlerFragBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_frag, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CrawlerFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the caller must add the root view itself.
    return (CrawlerFragBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_frag, null, false, bindingComponent);
  }
  /**
   * Binds a view already inflated from crawler_frag instead of inflating a new one.
   */
  public static CrawlerFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CrawlerFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (CrawlerFragBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.crawler_frag);
  }
}
