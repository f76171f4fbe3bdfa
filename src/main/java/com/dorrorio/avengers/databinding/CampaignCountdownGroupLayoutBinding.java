/*
 * Data-binding base type for the campaign_countdown_group_layout card, exposing its thumbnail,
 * name, subject, open and subscribe buttons, plus a group variable of type GroupDto. Instances
 * come from the static inflate and bind overloads. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and each casts the result of DataBindingUtil.inflate or
 * ViewDataBinding.bind for this layout id. The subclass implements setGroup and fills the views
 * from the stored group.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;

public abstract class CampaignCountdownGroupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView groupItem;

  @NonNull
  public final TextView mName;

  @NonNull
  public final Button mOpen;

  @NonNull
  public final TextView mSubject;

  @NonNull
  public final Button mSubscribe;

  @NonNull
  public final ImageView mThumbnail;

  /**
   * Last group passed to setGroup. It may be null, in which case the subclass shows empty text and
   * treats the group as not subscribed.
   */
  protected GroupDto mGroup;

  protected CampaignCountdownGroupLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView groupItem, TextView mName, Button mOpen, TextView mSubject,
      Button mSubscribe, ImageView mThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupItem = groupItem;
    this.mName = mName;
    this.mOpen = mOpen;
    this.mSubject = mSubject;
    this.mSubscribe = mSubscribe;
    this.mThumbnail = mThumbnail;
  }

  /**
   * Implementations store the value in mGroup so that getGroup returns it.
   */
  public abstract void setGroup(@Nullable GroupDto group);

  @Nullable
  public GroupDto getGroup() {
    return mGroup;
  }

  @NonNull
  public static CampaignCountdownGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignCountdownGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated card is added to root as it is created.
    return (CampaignCountdownGroupLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_countdown_group_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CampaignCountdownGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignCountdownGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the layout params of the card's root element are not applied until a
    // caller adds it somewhere.
    return (CampaignCountdownGroupLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_countdown_group_layout, null, false, component);
  }

  public static CampaignCountdownGroupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CampaignCountdownGroupLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from campaign_countdown_group_layout.
    return (CampaignCountdownGroupLayoutBinding)bind(component, view, R.layout.campaign_countdown_group_layout);
  }
}
