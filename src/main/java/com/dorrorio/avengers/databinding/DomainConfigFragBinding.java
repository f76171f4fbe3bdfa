/*
 * Declares typed handles for the domain configuration layout and the static entry points that
 * produce them. Each inflate and bind overload ends in a DataBindingUtil or ViewDataBinding call
 * with R.layout.domain_config_frag and casts the result to this type. The concrete subclass fills
 * the nineteen final fields through the protected constructor. Callers then reach the views
 * through those fields, since the class declares no layout variables and holds no binding logic.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dorrorio.avengers.R;

public abstract class DomainConfigFragBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View dashLine;

  @NonNull
  public final View divideLine1;

  @NonNull
  public final View divideLine2;

  @NonNull
  public final View indicateDashLine;

  @NonNull
  public final TextView indicateLowBound;

  @NonNull
  public final ConstraintLayout indicatePriceLayout;

  @NonNull
  public final TextView indicateUpBound;

  @NonNull
  public final ConstraintLayout inputPriceLayout;

  @NonNull
  public final EditText lowBound;

  @NonNull
  public final TextView mInputPriceTitle;

  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final RecyclerView platformList;

  @NonNull
  public final TextView platformMessage;

  @NonNull
  public final TextView resetPlatform;

  @NonNull
  public final TextView resetPrice;

  @NonNull
  public final TextView saveConfigButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText upBound;

  /**
   * The concrete subclass passes 0 for _localFieldCount. Views are matched to parameters only by
   * position, so this parameter order must match the cast order in the subclass constructor.
   */
  protected DomainConfigFragBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView checkIcon, View dashLine, View divideLine1,
      View divideLine2, View indicateDashLine, TextView indicateLowBound,
      ConstraintLayout indicatePriceLayout, TextView indicateUpBound,
      ConstraintLayout inputPriceLayout, EditText lowBound, TextView mInputPriceTitle,
      ScrollView parentLayout, RecyclerView platformList, TextView platformMessage,
      TextView resetPlatform, TextView resetPrice, TextView saveConfigButton, Toolbar toolbar,
      EditText upBound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.dashLine = dashLine;
    this.divideLine1 = divideLine1;
    this.divideLine2 = divideLine2;
    this.indicateDashLine = indicateDashLine;
    this.indicateLowBound = indicateLowBound;
    this.indicatePriceLayout = indicatePriceLayout;
    this.indicateUpBound = indicateUpBound;
    this.inputPriceLayout = inputPriceLayout;
    this.lowBound = lowBound;
    this.mInputPriceTitle = mInputPriceTitle;
    this.parentLayout = parentLayout;
    this.platformList = platformList;
    this.platformMessage = platformMessage;
    this.resetPlatform = resetPlatform;
    this.resetPrice = resetPrice;
    this.saveConfigButton = saveConfigButton;
    this.toolbar = toolbar;
    this.upBound = upBound;
  }

  @NonNull
  public static DomainConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass the result of android.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return (DomainConfigFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_config_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DomainConfigFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DomainConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root has no parent and the caller must
    // attach it.
    return (DomainConfigFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.domain_config_frag, null, false, bindingComponent);
  }

  public static DomainConfigFragBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DomainConfigFragBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Delegates to ViewDataBinding.bind with this layout's id, and the view given should be the
    // root of that layout.
    return (DomainConfigFragBinding)bind(bindingComponent, view, R.layout.domain_config_frag);
  }
}
