/*
 * Creates bindings for the notify_act layout, which exposes no views or variables beyond the root.
 * Every inflate overload ends in DataBindingUtil.inflate with R.layout.notify_act and takes
 * DataBindingUtil.getDefaultComponent() when no component is given. The bind overloads wrap a view
 * that is already inflated from this layout.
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

import com.dorrorio.avengers.R;

public abstract class NotifyActBinding extends ViewDataBinding {

  protected NotifyActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
   ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NotifyActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to the given parent. With false, the
    // parent is used only to resolve the root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static NotifyActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<NotifyActBinding>inflate(inflater, R.layout.notify_act, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static NotifyActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static NotifyActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent with attachToRoot false, so the root stays detached until the caller
    // adds binding.getRoot().
    return DataBindingUtil.<NotifyActBinding>inflate(inflater, R.layout.notify_act, null, false, bindingComponent);
  }
  public static NotifyActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static NotifyActBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the view's layout is notify_act.
    return (NotifyActBinding)bind(bindingComponent, view, R.layout.notify_act);
  }
}
