/*
 * Data-binding base type for the campaign_engage_frag layout, plus an invitation variable of type
 * CampaignInvitationDto. It gives direct references to the animation view, the background and
 * title images, the close button, the positive and negative action images, the scroll view, the
 * title text and an included term layout. The included layout has its own binding,
 * CampaignTermLayoutBinding, which the constructor registers as a contained binding of this one.
 * Instances come from the static inflate and bind overloads, which use the default component when
 * none is given and cast the result for this layout id. The subclass implements setInvitation.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;

public abstract class CampaignEngageFragBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView animation;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView campaignTitle;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ImageView negativeAction;

  @NonNull
  public final ImageView positiveAction;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is the binding of the included term layout rather than a View; its views are reached
   * through this object.
   */
  @NonNull
  public final CampaignTermLayoutBinding termInclude;

  @NonNull
  public final TextView title;

  /**
   * Last invitation given to setInvitation; null until one is set.
   */
  protected CampaignInvitationDto mInvitation;

  protected CampaignEngageFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView animation, ImageView backgroundImage, ImageView campaignTitle,
      ImageButton closeButton, LinearLayout linearLayout5, ImageView negativeAction,
      ImageView positiveAction, NestedScrollView scrollView, CampaignTermLayoutBinding termInclude,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animation = animation;
    this.backgroundImage = backgroundImage;
    this.campaignTitle = campaignTitle;
    this.closeButton = closeButton;
    this.linearLayout5 = linearLayout5;
    this.negativeAction = negativeAction;
    this.positiveAction = positiveAction;
    this.scrollView = scrollView;
    this.termInclude = termInclude;
    // Must follow the assignment above, since it passes the field just set.
    setContainedBinding(this.termInclude);
    this.title = title;
  }

  public abstract void setInvitation(@Nullable CampaignInvitationDto invitation);

  @Nullable
  public CampaignInvitationDto getInvitation() {
    return mInvitation;
  }

  @NonNull
  public static CampaignEngageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignEngageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CampaignEngageFragBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_engage_frag, root, attachToRoot, component);
  }

  @NonNull
  public static CampaignEngageFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignEngageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is created detached from any parent, so the caller attaches the root view.
    return (CampaignEngageFragBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_engage_frag, null, false, component);
  }

  public static CampaignEngageFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CampaignEngageFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast requires the view to have been inflated from campaign_engage_frag.
    return (CampaignEngageFragBinding)bind(component, view, R.layout.campaign_engage_frag);
  }
}
