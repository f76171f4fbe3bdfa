/*
 * Base binding for the mine_frag layout. It holds the layout's ten id-bearing views as public
 * fields and offers static ways to create a binding. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.mine_frag, and each bind overload goes through
 * ViewDataBinding.bind with the same layout id. Missing arguments default to
 * DataBindingUtil.getDefaultComponent(), a null parent and attachToRoot false. The protected
 * constructor is for a subclass that has already located each view and passes them in.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;

import me.xiaopan.psts.PagerSlidingTabStrip;

/**
 * Exposes the ten views that have ids in mine_frag. Each field is final and is set once, through
 * the constructor.
 */
public abstract class MineFragBinding extends ViewDataBinding {

  @NonNull
  public final ToggleButton collectList;

  @NonNull
  public final RelativeLayout collectListButton;

  @NonNull
  public final Button createGroup;

  @NonNull
  public final PagerSlidingTabStrip mSlidingTab;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final MainFunctionView mainFunction;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ToggleButton trackList;

  @NonNull
  public final RelativeLayout trackListButton;

  @NonNull
  public final FrameLayout trackingListFragmentPlaceHolder;

  /**
   * _localFieldCount is passed on to ViewDataBinding, and MineFragBindingImpl passes 0. The view
   * arguments follow field order, which is alphabetical by id (uppercase before lowercase, so
   * mSlidingTab precedes mainFunction). That order differs from the slot indices the subclass
   * reads them from.
   */
  protected MineFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToggleButton collectList, RelativeLayout collectListButton, Button createGroup, PagerSlidingTabStrip mSlidingTab,
      ViewPager mViewPager, MainFunctionView mainFunction, ImageView settings, ToggleButton trackList,
      RelativeLayout trackListButton, FrameLayout trackingListFragmentPlaceHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectList = collectList;
    this.collectListButton = collectListButton;
    this.createGroup = createGroup;
    this.mSlidingTab = mSlidingTab;
    this.mViewPager = mViewPager;
    this.mainFunction = mainFunction;
    this.settings = settings;
    this.trackList = trackList;
    this.trackListButton = trackListButton;
    this.trackingListFragmentPlaceHolder = trackingListFragmentPlaceHolder;
  }

  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MineFragBinding>inflate(inflater, R.layout.mine_frag, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is inflated with no parent and attachToRoot false, so the root's layout params are
    // not resolved against a parent, and the caller must attach binding.getRoot() itself.
    return DataBindingUtil.<MineFragBinding>inflate(inflater, R.layout.mine_frag, null, false, bindingComponent);
  }
  public static MineFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static MineFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the view's layout is mine_frag.
    return (MineFragBinding)bind(bindingComponent, view, R.layout.mine_frag);
  }
}
