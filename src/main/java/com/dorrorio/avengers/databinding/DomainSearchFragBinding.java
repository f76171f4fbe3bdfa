/*
 * Exposes the views of the domain_search_frag layout as final fields, plus two boolean variables,
 * hasInput and showCategory. The static inflate and bind methods call DataBindingUtil with
 * R.layout.domain_search_frag and cast the result to this type. The setters are abstract, so a
 * subclass decides how a change reaches the views; the getters just return the protected fields,
 * which start out false.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;

public abstract class DomainSearchFragBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView associateList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final HorizontalScrollView categoryLayout;

  @NonNull
  public final ImageView cleanInputButton;

  @NonNull
  public final RecyclerView hotGameList;

  @NonNull
  public final TextView popularListTitle;

  @NonNull
  public final EditText searchInput;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View searchInputFrame;

  @NonNull
  public final LinearLayout tabList;

  /**
   * Backing value of hasInput, written by the subclass setter; false until set.
   */
  protected boolean mHasInput;

  protected boolean mShowCategory;

  /**
   * Stores the views that the subclass found in its bindings array; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected DomainSearchFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView associateList, ImageView backButton, HorizontalScrollView categoryLayout,
      ImageView cleanInputButton, RecyclerView hotGameList, TextView popularListTitle,
      EditText searchInput, View searchInputFrame, LinearLayout tabList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.associateList = associateList;
    this.backButton = backButton;
    this.categoryLayout = categoryLayout;
    this.cleanInputButton = cleanInputButton;
    this.hotGameList = hotGameList;
    this.popularListTitle = popularListTitle;
    this.searchInput = searchInput;
    this.searchInputFrame = searchInputFrame;
    this.tabList = tabList;
  }

  public abstract void setHasInput(boolean hasInput);

  public boolean getHasInput() {
    return mHasInput;
  }

  public abstract void setShowCategory(boolean showCategory);

  public boolean getShowCategory() {
    return mShowCategory;
  }

  @NonNull
  public static DomainSearchFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a DataBindingComponent argument pass DataBindingUtil.getDefaultComponent() in its place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root; with attachToRoot false, root only provides layout parameters and the view
   * is returned unattached.
   */
  @NonNull
  public static DomainSearchFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (DomainSearchFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_search_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DomainSearchFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false for attach, so the inflated view gets no parent layout
   * parameters.
   */
  @NonNull
  public static DomainSearchFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DomainSearchFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_search_frag, null, false, bindingComponent);
  }

  public static DomainSearchFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds a binding over a view tree that is already inflated from R.layout.domain_search_frag;
   * the cast expects that layout.
   */
  public static DomainSearchFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DomainSearchFragBinding)bind(bindingComponent, view, R.layout.domain_search_frag);
  }
}
