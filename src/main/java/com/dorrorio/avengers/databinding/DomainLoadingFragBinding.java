/*
 * Entry points for the loading layout, which exposes no named views and declares no variables.
 * Each inflate and bind overload reaches DataBindingUtil or ViewDataBinding with
 * R.layout.domain_loading_frag. Where the caller gives no value, it fills in the default
 * component, a null parent or attachToRoot false, and it casts the result to this type.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;

public abstract class DomainLoadingFragBinding extends ViewDataBinding {
  protected DomainLoadingFragBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Nothing is stored here, and the concrete subclass passes 0 as the local field count.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DomainLoadingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainLoadingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root. With false, root only supplies layout
    // parameters.
    return (DomainLoadingFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_loading_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DomainLoadingFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainLoadingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root.
    return (DomainLoadingFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_loading_frag, null, false, bindingComponent);
  }

  public static DomainLoadingFragBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DomainLoadingFragBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view given should be the root of the loading layout.
    return (DomainLoadingFragBinding)bind(bindingComponent, view, R.layout.domain_loading_frag);
  }
}
