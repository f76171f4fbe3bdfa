/*
 * Creates bindings for the mine_collection_frag layout, which exposes no views or variables beyond
 * the root. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.mine_collection_frag. Overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent(), and those without a parent pass a null root with
 * attachToRoot false. The bind pair wraps a view that has already been inflated from this layout.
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

public abstract class MineCollectionFragBinding extends ViewDataBinding {

  protected MineCollectionFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
   ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineCollectionFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineCollectionFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MineCollectionFragBinding>inflate(inflater, R.layout.mine_collection_frag, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MineCollectionFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineCollectionFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated root stays detached, so the caller must add binding.getRoot()
    // to a hierarchy itself.
    return DataBindingUtil.<MineCollectionFragBinding>inflate(inflater, R.layout.mine_collection_frag, null, false, bindingComponent);
  }
  public static MineCollectionFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static MineCollectionFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the view was inflated from mine_collection_frag.
    return (MineCollectionFragBinding)bind(bindingComponent, view, R.layout.mine_collection_frag);
  }
}
