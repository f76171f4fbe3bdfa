/*
 * Binds the crawler_preview_frag layout to code. It exposes the toolbar and its title, a
 * RecyclerView, and a filter action row holding two buttons and a divider, each as a final field,
 * plus one CrawlerViewModel variable. The static inflate and bind overloads all funnel into
 * DataBindingUtil with this layout id, using the default component when none is passed. The
 * concrete subclass supplies setViewmodel, and getViewmodel returns the stored field.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerPreviewFragBinding extends ViewDataBinding {
  @NonNull
  public final Button configFilterAction;

  @NonNull
  public final Button createChannelAction;

  /**
   * Typed as a plain View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout filterActionContainer;

  @NonNull
  public final RecyclerView previewRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Set only through the subclass's setViewmodel. It is null until then.
   */
  protected CrawlerViewModel mViewmodel;

  protected CrawlerPreviewFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button configFilterAction, Button createChannelAction, View divider,
      LinearLayout filterActionContainer, RecyclerView previewRecyclerView, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configFilterAction = configFilterAction;
    this.createChannelAction = createChannelAction;
    this.divider = divider;
    this.filterActionContainer = filterActionContainer;
    this.previewRecyclerView = previewRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewmodel(@Nullable CrawlerViewModel viewmodel);

  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static CrawlerPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id here decides which binding class DataBindingUtil creates, so it must stay
    // crawler_preview_frag.
    return DataBindingUtil.<CrawlerPreviewFragBinding>inflate(inflater, R.layout.crawler_preview_frag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerPreviewFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return DataBindingUtil.<CrawlerPreviewFragBinding>inflate(inflater, R.layout.crawler_preview_frag, null, false, bindingComponent);
  }

  public static CrawlerPreviewFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerPreviewFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view of this layout rather than inflating a new one.
    return (CrawlerPreviewFragBinding)bind(bindingComponent, view, R.layout.crawler_preview_frag);
  }
}
