/*
 * Declares the binding for the crawler_custom_channel_item layout: seven view handles and four
 * variables, a ChannelDto plus the subscribed, followed and editingMode flags. Each variable has
 * an abstract setter and a getter that returns the stored field, so before any setter runs the
 * flags read false and the channel reads null. Static factories inflate the layout or bind an
 * existing view, and the overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() onward.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.ChannelDto;

public abstract class CrawlerCustomChannelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelEditImage;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final ConstraintLayout channelItem;

  @NonNull
  public final TextView channelLastUpdateTimestamp;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView statusFollowed;

  @NonNull
  public final ImageView statusSubscribed;

  /**
   * The four protected fields are written only by subclass setters; the getters below expose them
   * unchanged.
   */
  protected boolean mSubscribed;

  protected boolean mFollowed;

  protected boolean mEditingMode;

  /**
   * Null until setChannel is called, and setChannel also accepts null.
   */
  protected ChannelDto mChannel;

  /**
   * Only stores the view references; unlike the campaign binding, there is no included binding to
   * register.
   */
  protected CrawlerCustomChannelItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView channelEditImage, ImageView channelImage,
      ConstraintLayout channelItem, TextView channelLastUpdateTimestamp, TextView channelName,
      ImageView statusFollowed, ImageView statusSubscribed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelEditImage = channelEditImage;
    this.channelImage = channelImage;
    this.channelItem = channelItem;
    this.channelLastUpdateTimestamp = channelLastUpdateTimestamp;
    this.channelName = channelName;
    this.statusFollowed = statusFollowed;
    this.statusSubscribed = statusSubscribed;
  }

  /**
   * Abstract, so a subclass must both store the value and schedule the views to refresh.
   */
  public abstract void setSubscribed(boolean subscribed);

  public boolean getSubscribed() {
    return mSubscribed;
  }

  public abstract void setFollowed(boolean followed);

  public boolean getFollowed() {
    return mFollowed;
  }

  public abstract void setEditingMode(boolean editingMode);

  public boolean getEditingMode() {
    return mEditingMode;
  }

  public abstract void setChannel(@Nullable ChannelDto channel);

  @Nullable
  public ChannelDto getChannel() {
    return mChannel;
  }

  @NonNull
  public static CrawlerCustomChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerCustomChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the cast holds because the layout
    // resource is fixed.
    return (CrawlerCustomChannelItemBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_custom_channel_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerCustomChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerCustomChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return (CrawlerCustomChannelItemBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_custom_channel_item, null, false, bindingComponent);
  }

  public static CrawlerCustomChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerCustomChannelItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must have been inflated from crawler_custom_channel_item, since that layout id is
    // passed to bind.
    return (CrawlerCustomChannelItemBinding)bind(bindingComponent, view, R.layout.crawler_custom_channel_item);
  }
}
