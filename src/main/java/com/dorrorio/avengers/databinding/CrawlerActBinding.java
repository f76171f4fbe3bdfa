/*
 * Declares the binding for the crawler_act layout: one TextView handle, a hasNetwork flag whose
 * setter is implemented by CrawlerActBindingImpl, and static factories that inflate the layout or
 * bind an existing view. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to their counterpart, so every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.crawler_act.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorio.avengers.R;

public abstract class CrawlerActBinding extends ViewDataBinding {
  @NonNull
  public final TextView mNetworkStatus;

  /**
   * False until setHasNetwork runs; getHasNetwork returns the value stored last.
   */
  protected boolean mHasNetwork;

  protected CrawlerActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView mNetworkStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNetworkStatus = mNetworkStatus;
  }

  public abstract void setHasNetwork(boolean hasNetwork);

  public boolean getHasNetwork() {
    return mHasNetwork;
  }

  @NonNull
  public static CrawlerActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return (CrawlerActBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_act, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return (CrawlerActBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_act, null, false, bindingComponent);
  }

  public static CrawlerActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerActBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must have been inflated from crawler_act, because that layout id is passed to bind.
    return (CrawlerActBinding)bind(bindingComponent, view, R.layout.crawler_act);
  }
}
