/*
 * Exposes the views of the setting_frag layout as final fields and supplies static inflate and
 * bind entry points that go through DataBindingUtil and cast the result to this type. It holds no
 * bindable variables. After construction it only gives code typed access to the back button, the
 * title, three notification switches, the section containers and the revision text.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;

public abstract class SettingFragBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout disclaimerSection;

  @NonNull
  public final ConstraintLayout feedbackSection;

  @NonNull
  public final TextView mInfoRevision;

  @NonNull
  public final SwitchCompat mNotification;

  @NonNull
  public final SwitchCompat mNotificationSound;

  @NonNull
  public final SwitchCompat mNotificationVibration;

  @NonNull
  public final ConstraintLayout qaSection;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ConstraintLayout transferSection;

  @NonNull
  public final ConstraintLayout wishPoolSection;

  /**
   * Eleven view arguments follow _localFieldCount by position; several share a type, so order
   * errors compile but bind the wrong view.
   */
  protected SettingFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ConstraintLayout disclaimerSection,
      ConstraintLayout feedbackSection, TextView mInfoRevision, SwitchCompat mNotification,
      SwitchCompat mNotificationSound, SwitchCompat mNotificationVibration,
      ConstraintLayout qaSection, TextView settingTitle, ConstraintLayout transferSection,
      ConstraintLayout wishPoolSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.disclaimerSection = disclaimerSection;
    this.feedbackSection = feedbackSection;
    this.mInfoRevision = mInfoRevision;
    this.mNotification = mNotification;
    this.mNotificationSound = mNotificationSound;
    this.mNotificationVibration = mNotificationVibration;
    this.qaSection = qaSection;
    this.settingTitle = settingTitle;
    this.transferSection = transferSection;
    this.wishPoolSection = wishPoolSection;
  }

  /**
   * Defaults the binding component to DataBindingUtil.getDefaultComponent(); with a non-null root
   * and attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static SettingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingFragBinding)DataBindingUtil.<SettingFragBinding>inflate(inflater, R.layout.setting_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned view is detached.
   */
  @NonNull
  public static SettingFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingFragBinding)DataBindingUtil.<SettingFragBinding>inflate(inflater, R.layout.setting_frag, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from setting_frag instead of inflating a new one.
   */
  public static SettingFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast succeeds only if the binding found for R.layout.setting_frag is of this type.
    return (SettingFragBinding)bind(bindingComponent, view, R.layout.setting_frag);
  }
}
