/*
 * Exposes every view of the posts_frag layout as a final field and holds two bindable values, a
 * nullable channel name and a show-filter flag, for a concrete subclass to render. Code gets an
 * instance only through the static inflate and bind methods, which delegate to DataBindingUtil and
 * cast its result to this type. The constructor fills each view field once. After that, only
 * mChannelName and mShowFilter change, and only through the abstract setters a subclass
 * implements.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public abstract class PostsFragBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancelButton;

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
  public final MainFunctionView mainFunction;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ConstraintLayout moreFunctionLayout;

  @NonNull
  public final ImageView notificationButton;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout postEmptyLayout;

  @NonNull
  public final TextView postEmptyMessage;

  @NonNull
  public final RecyclerView postList;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView startHuntButton;

  @NonNull
  public final View startHuntButtonBackground;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView targetNameCollapsed;

  @NonNull
  public final TextView targetNameExpanded;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unSubscribeButton;

  /**
   * Protected so a subclass setter can store into it; it stays null until a setter runs, and
   * getChannelName returns it as-is.
   */
  protected String mChannelName;

  /**
   * Defaults to false until setShowFilter is called.
   */
  protected boolean mShowFilter;

  /**
   * Arguments are positional and many share the type TextView or ConstraintLayout, so swapping two
   * in a subclass call still compiles but wires the wrong views.
   */
  protected PostsFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton backButton, TextView cancelButton,
      CollapsingToolbarLayout collapsingToolbar, TextView itemIcon, ToggleButton mFilterCollapsed,
      ToggleButton mFilterExpanded, RelativeLayout mHeaderSection, MainFunctionView mainFunction,
      ImageView moreButton, ConstraintLayout moreFunctionLayout, ImageView notificationButton,
      ConstraintLayout parentLayout, ConstraintLayout postEmptyLayout, TextView postEmptyMessage,
      RecyclerView postList, TextView shareButton, TextView startHuntButton,
      View startHuntButtonBackground, VerticalSwipeRefreshLayout swipeRefreshLayout,
      TextView targetNameCollapsed, TextView targetNameExpanded, Toolbar toolbar,
      TextView unSubscribeButton) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.collapsingToolbar = collapsingToolbar;
    this.itemIcon = itemIcon;
    this.mFilterCollapsed = mFilterCollapsed;
    this.mFilterExpanded = mFilterExpanded;
    this.mHeaderSection = mHeaderSection;
    this.mainFunction = mainFunction;
    this.moreButton = moreButton;
    this.moreFunctionLayout = moreFunctionLayout;
    this.notificationButton = notificationButton;
    this.parentLayout = parentLayout;
    this.postEmptyLayout = postEmptyLayout;
    this.postEmptyMessage = postEmptyMessage;
    this.postList = postList;
    this.shareButton = shareButton;
    this.startHuntButton = startHuntButton;
    this.startHuntButtonBackground = startHuntButtonBackground;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.targetNameCollapsed = targetNameCollapsed;
    this.targetNameExpanded = targetNameExpanded;
    this.toolbar = toolbar;
    this.unSubscribeButton = unSubscribeButton;
  }

  @Nullable
  public String getChannelName() {
    return mChannelName;
  }

  public boolean getShowFilter() {
    return mShowFilter;
  }

  /**
   * The subclass decides whether storing the value also marks bindings dirty and schedules a
   * rebind.
   */
  public abstract void setChannelName(@Nullable String channelName);

  public abstract void setShowFilter(boolean showFilter);

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component; root and attachToRoot
   * follow LayoutInflater rules, so a non-null root with attachToRoot true adds the inflated view
   * to root.
   */
  @NonNull
  public static PostsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast succeeds only if DataBindingUtil yields a binding of this type for
    // R.layout.posts_frag.
    return (PostsFragBinding)DataBindingUtil.<PostsFragBinding>inflate(inflater, R.layout.posts_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostsFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root view is detached and
   * layout attributes that need a parent are not applied.
   */
  @NonNull
  public static PostsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (PostsFragBinding)DataBindingUtil.<PostsFragBinding>inflate(inflater, R.layout.posts_frag, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated view hierarchy instead of inflating one; the view is expected to
   * come from posts_frag.
   */
  public static PostsFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostsFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (PostsFragBinding)bind(bindingComponent, view, R.layout.posts_frag);
  }
}
