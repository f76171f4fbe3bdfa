/*
 * Data-binding base type for the campaign_act layout, exposing its network status TextView and a
 * hasNetwork variable. Callers obtain an instance through the static inflate or bind overloads,
 * which all route to DataBindingUtil or ViewDataBinding.bind with the campaign_act layout id and
 * cast the result to this type. The concrete subclass implements setHasNetwork and decides how the
 * view reacts to it.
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

public abstract class CampaignActBinding extends ViewDataBinding {
  @NonNull
  public final TextView mNetworkStatus;

  /**
   * Holds the last value given to setHasNetwork; getHasNetwork reads it back without touching any
   * view.
   */
  protected boolean mHasNetwork;

  protected CampaignActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView mNetworkStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNetworkStatus = mNetworkStatus;
  }

  public abstract void setHasNetwork(boolean hasNetwork);

  public boolean getHasNetwork() {
    return mHasNetwork;
  }

  /**
   * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() in its place. All overloads cast the
   * result, so the inflated layout must be campaign_act.
   */
  @NonNull
  public static CampaignActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CampaignActBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_act, root, attachToRoot, component);
  }

  @NonNull
  public static CampaignActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null root and false leaves the inflated view unattached, so the caller must add it
    // to a parent itself.
    return (CampaignActBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_act, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static CampaignActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CampaignActBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CampaignActBinding)bind(component, view, R.layout.campaign_act);
  }
}
