/*
 * Typed handles for a dialog layout that holds a message TextView and a SpinKitView spinner, plus
 * static factories for it. Each inflate and bind overload passes R.layout.domain_preparing_dialog
 * to DataBindingUtil or ViewDataBinding. Where the caller gives no value, it substitutes the
 * default component, a null parent or attachToRoot false, and it casts the result to this type.
 * The class has no variable setters, so callers change the message and spinner directly through
 * the two fields.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrorio.avengers.R;

public abstract class DomainPreparingDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView mMessage;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * The concrete subclass passes the views in this parameter order, message first, and passes 0
   * for the local field count.
   */
  protected DomainPreparingDialogBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView mMessage, SpinKitView spinKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMessage = mMessage;
    this.spinKit = spinKit;
  }

  @NonNull
  public static DomainPreparingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainPreparingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root. False uses root only for layout parameters.
    return (DomainPreparingDialogBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_preparing_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DomainPreparingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainPreparingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root, for example to a dialog.
    return (DomainPreparingDialogBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_preparing_dialog, null, false, bindingComponent);
  }

  public static DomainPreparingDialogBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DomainPreparingDialogBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view given should be the root of the preparing dialog layout.
    return (DomainPreparingDialogBinding)bind(bindingComponent, view, R.layout.domain_preparing_dialog);
  }
}
