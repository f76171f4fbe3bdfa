/*
 * Holds typed references to the views of the domain_preview_frag layout, plus three bindable
 * variables for that screen: showFilter, searchTarget and showEmptyView. Callers get an instance
 * through the static inflate or bind methods, which call DataBindingUtil with
 * R.layout.domain_preview_frag and cast the result to this type. The constructor fills the view
 * fields once and they are final. The variable setters are abstract, so a subclass decides how a
 * new value reaches the views; the getters only read back the protected fields.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public abstract class DomainPreviewFragBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView itemIcon;

  @NonNull
  public final ToggleButton mFilterCollapsed;

  @NonNull
  public final ToggleButton mFilterExpanded;

  @NonNull
  public final RelativeLayout mHeaderSection;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView notificationButton;

  @NonNull
  public final ImageView previewEmptyImage;

  @NonNull
  public final TextView previewEmptyMessage1;

  @NonNull
  public final TextView previewEmptyMessage2;

  @NonNull
  public final ConstraintLayout previewEmptyView;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final TextView reserveMessage;

  @NonNull
  public final TextView startHuntButton;

  @NonNull
  public final ConstraintLayout startHuntButtonLayout;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView targetNameCollapsed;

  @NonNull
  public final TextView targetNameExpanded;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Backing value for showFilter, written by the subclass setter and read by getShowFilter; false
   * until a setter runs.
   */
  protected boolean mShowFilter;

  /**
   * Backing value for searchTarget; null until setSearchTarget is called, and it can be set back
   * to null.
   */
  protected String mSearchTarget;

  /**
   * Backing value for showEmptyView; false until set, which the subclass turns into GONE for the
   * empty view.
   */
  protected boolean mShowEmptyView;

  protected DomainPreviewFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton backButton, CollapsingToolbarLayout collapsingToolbar,
      TextView itemIcon, ToggleButton mFilterCollapsed, ToggleButton mFilterExpanded,
      RelativeLayout mHeaderSection, ImageView moreButton, ImageView notificationButton,
      ImageView previewEmptyImage, TextView previewEmptyMessage1, TextView previewEmptyMessage2,
      ConstraintLayout previewEmptyView, RecyclerView previewList, TextView reserveMessage,
      TextView startHuntButton, ConstraintLayout startHuntButtonLayout,
      VerticalSwipeRefreshLayout swipeRefreshLayout, TextView targetNameCollapsed,
      TextView targetNameExpanded, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.itemIcon = itemIcon;
    this.mFilterCollapsed = mFilterCollapsed;
    this.mFilterExpanded = mFilterExpanded;
    this.mHeaderSection = mHeaderSection;
    this.moreButton = moreButton;
    this.notificationButton = notificationButton;
    this.previewEmptyImage = previewEmptyImage;
    this.previewEmptyMessage1 = previewEmptyMessage1;
    this.previewEmptyMessage2 = previewEmptyMessage2;
    this.previewEmptyView = previewEmptyView;
    this.previewList = previewList;
    this.reserveMessage = reserveMessage;
    this.startHuntButton = startHuntButton;
    this.startHuntButtonLayout = startHuntButtonLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.targetNameCollapsed = targetNameCollapsed;
    this.targetNameExpanded = targetNameExpanded;
    this.toolbar = toolbar;
  }

  public abstract void setShowFilter(boolean showFilter);

  /**
   * Returns the last value given to setShowFilter, or false if it was never called.
   */
  public boolean getShowFilter() {
    return mShowFilter;
  }

  public abstract void setSearchTarget(@Nullable String searchTarget);

  @Nullable
  public String getSearchTarget() {
    return mSearchTarget;
  }

  public abstract void setShowEmptyView(boolean showEmptyView);

  public boolean getShowEmptyView() {
    return mShowEmptyView;
  }

  @NonNull
  public static DomainPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a DataBindingComponent argument pass DataBindingUtil.getDefaultComponent() in its place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root; when attachToRoot is false, root only supplies layout parameters and the
   * returned view is not added to it.
   */
  @NonNull
  public static DomainPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on R.layout.domain_preview_frag yielding a binding of this type; any other
    // type would fail here with ClassCastException.
    return (DomainPreviewFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_preview_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DomainPreviewFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent (null root, attach false), so the returned root view has no parent
   * layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static DomainPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DomainPreviewFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_preview_frag, null, false, bindingComponent);
  }

  public static DomainPreviewFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree that already exists, for example one set with setContentView, instead of
   * inflating a new one; the layout id tells the library which binding to build for it.
   */
  public static DomainPreviewFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DomainPreviewFragBinding)bind(bindingComponent, view, R.layout.domain_preview_frag);
  }
}
