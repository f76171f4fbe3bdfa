/*
 * Declares typed view handles and an invitation variable for the campaign_winning_frag layout,
 * plus static factories that produce an instance either by inflating that layout or by binding a
 * view already inflated from it. Every inflate and bind overload without a DataBindingComponent
 * forwards to its counterpart with DataBindingUtil.getDefaultComponent(), so all paths end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout resource. The invitation
 * setter is abstract; CampaignWinningFragBindingImpl stores the value in mInvitation and schedules
 * the views to refresh.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;

public abstract class CampaignWinningFragBinding extends ViewDataBinding {
  @NonNull
  public final EditText address;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final EditText email;

  @NonNull
  public final SimpleDraweeView fullscreenImage;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final SimpleDraweeView mainVisualImage;

  @NonNull
  public final EditText name;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ImageView submitAction;

  /**
   * Not a view but the nested binding of an included layout; it is registered as a child binding
   * in the constructor.
   */
  @NonNull
  public final CampaignTermLayoutBinding termInclude;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  /**
   * Null until setInvitation runs; only the subclass setter writes it, and getInvitation returns
   * whatever was stored last.
   */
  protected CampaignInvitationDto mInvitation;

  protected CampaignWinningFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText address, ImageView backgroundImage, ImageButton closeButton, TextView contactTitle,
      LinearLayout dataContainer, EditText email, SimpleDraweeView fullscreenImage,
      LinearLayout linearLayout4, SimpleDraweeView mainVisualImage, EditText name,
      NestedScrollView nestedScrollView, EditText phoneNumber, ImageView submitAction,
      CampaignTermLayoutBinding termInclude, TextView textView3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.contactTitle = contactTitle;
    this.dataContainer = dataContainer;
    this.email = email;
    this.fullscreenImage = fullscreenImage;
    this.linearLayout4 = linearLayout4;
    this.mainVisualImage = mainVisualImage;
    this.name = name;
    this.nestedScrollView = nestedScrollView;
    this.phoneNumber = phoneNumber;
    this.submitAction = submitAction;
    this.termInclude = termInclude;
    // Marks termInclude as contained by this binding, so its rebinds run as part of this binding's
    // passes; the subclass also calls executeBindingsOn(termInclude) at the end of each pass.
    setContainedBinding(this.termInclude);
    this.textView3 = textView3;
    this.title = title;
  }

  public abstract void setInvitation(@Nullable CampaignInvitationDto invitation);

  @Nullable
  public CampaignInvitationDto getInvitation() {
    return mInvitation;
  }

  @NonNull
  public static CampaignWinningFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignWinningFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate; the cast holds
    // because the layout resource is fixed.
    return (CampaignWinningFragBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_winning_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CampaignWinningFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampaignWinningFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (CampaignWinningFragBinding)DataBindingUtil.inflate(inflater, R.layout.campaign_winning_frag, null, false, bindingComponent);
  }

  public static CampaignWinningFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CampaignWinningFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must already have been inflated from campaign_winning_frag, since the same layout
    // id is passed to bind.
    return (CampaignWinningFragBinding)bind(bindingComponent, view, R.layout.campaign_winning_frag);
  }
}
