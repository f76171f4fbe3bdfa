/*
 * Binds the mine_act layout, exposing its mNetworkStatus TextView and a hasNetwork variable. The
 * static inflate and bind methods call DataBindingUtil with R.layout.mine_act and cast the result
 * to this type. setHasNetwork is left to a subclass to turn the value into view changes.
 * getHasNetwork returns the stored field, which is false until set.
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

public abstract class MineActBinding extends ViewDataBinding {
  @NonNull
  public final TextView mNetworkStatus;

  protected boolean mHasNetwork;

  /**
   * Stores the TextView located by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected MineActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView mNetworkStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNetworkStatus = mNetworkStatus;
  }

  public abstract void setHasNetwork(boolean hasNetwork);

  public boolean getHasNetwork() {
    // Returns the last value passed to setHasNetwork, or false if it was never called.
    return mHasNetwork;
  }

  @NonNull
  public static MineActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot are handed on unchanged together with R.layout.mine_act. The overloads
    // without DataBindingComponent pass DataBindingUtil.getDefaultComponent().
    return (MineActBinding)DataBindingUtil.inflate(inflater, R.layout.mine_act, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MineActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned view is unattached and has no parent layout
    // parameters.
    return (MineActBinding)DataBindingUtil.inflate(inflater, R.layout.mine_act, null, false, bindingComponent);
  }

  public static MineActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view tree inflated from R.layout.mine_act rather than inflating a new one.
   */
  public static MineActBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (MineActBinding)bind(bindingComponent, view, R.layout.mine_act);
  }
}
