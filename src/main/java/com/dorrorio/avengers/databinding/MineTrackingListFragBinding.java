/*
 * Base binding for the mine_tracking_list_frag layout. It holds nine of the layout's views as
 * public fields, plus three boolean variables: hasHuntSeries, hasNormalSeries and emptyTrack. The
 * getters read the protected fields directly, while the setters are abstract, so a subclass
 * decides how a change reaches the views. MineTrackingListFragBindingImpl stores the value, sets a
 * dirty bit and requests a rebind. The static inflate and bind overloads reach DataBindingUtil
 * with R.layout.mine_tracking_list_frag, filling in the default component, a null parent and
 * attachToRoot false where arguments are missing.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public abstract class MineTrackingListFragBinding extends ViewDataBinding {

  @NonNull
  public final Button addTrack;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final LinearLayout huntSeries;

  @NonNull
  public final RecyclerView huntSeriesList;

  @NonNull
  public final LinearLayout normalSeries;

  @NonNull
  public final RecyclerView normalSeriesList;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The three variable fields start false and are written by the subclass setters. The getters
   * return them without taking the lock that guards the dirty flags.
   */
  protected boolean mHasHuntSeries;

  protected boolean mHasNormalSeries;

  protected boolean mEmptyTrack;

  /**
   * The view arguments follow field order, which is alphabetical by id. The subclass supplies them
   * from mapped slots; for example, addTrack comes from slot 9 and huntSeries from slot 1.
   */
  protected MineTrackingListFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button addTrack, ImageView emptyImage, ConstraintLayout emptyLayout, TextView emptyMessage,
      LinearLayout huntSeries, RecyclerView huntSeriesList, LinearLayout normalSeries,
      RecyclerView normalSeriesList, VerticalSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTrack = addTrack;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.emptyMessage = emptyMessage;
    this.huntSeries = huntSeries;
    this.huntSeriesList = huntSeriesList;
    this.normalSeries = normalSeries;
    this.normalSeriesList = normalSeriesList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * The setter goes through the subclass so that the matching dirty bit is set. Writing
   * mHasHuntSeries directly would change the getter's result but never refresh the view.
   */
  public abstract void setHasHuntSeries(boolean hasHuntSeries);

  public boolean getHasHuntSeries() {
    return mHasHuntSeries;
  }

  public abstract void setHasNormalSeries(boolean hasNormalSeries);

  public boolean getHasNormalSeries() {
    return mHasNormalSeries;
  }

  public abstract void setEmptyTrack(boolean emptyTrack);

  public boolean getEmptyTrack() {
    return mEmptyTrack;
  }

  @NonNull
  public static MineTrackingListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineTrackingListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MineTrackingListFragBinding>inflate(inflater, R.layout.mine_tracking_list_frag, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MineTrackingListFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MineTrackingListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root is not attached, so the caller must add binding.getRoot() to a
    // hierarchy.
    return DataBindingUtil.<MineTrackingListFragBinding>inflate(inflater, R.layout.mine_tracking_list_frag, null, false, bindingComponent);
  }
  public static MineTrackingListFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static MineTrackingListFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the view was inflated from mine_tracking_list_frag.
    return (MineTrackingListFragBinding)bind(bindingComponent, view, R.layout.mine_tracking_list_frag);
  }
}
