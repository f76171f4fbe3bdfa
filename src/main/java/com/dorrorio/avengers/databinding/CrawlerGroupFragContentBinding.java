/*
 * Declares the abstract binding for the crawler_group_frag_content layout: it holds the three
 * views found in that layout and the allowCreateChannel value, while
 * CrawlerGroupFragContentBindingImpl does the rebinding. Every static inflate and bind method goes
 * through DataBindingUtil with the same fixed layout id, and each overload without a component
 * passes the default component.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base binding for the crawler_group_frag_content layout, included as content in crawler_frag.
 * Its only variable is allowCreateChannel, which decides whether addChannelAction is shown.
 */
public abstract class CrawlerGroupFragContentBinding extends ViewDataBinding {
  // variables
  /**
   * Defaults to false until setAllowCreateChannel is called.
   */
  protected boolean mAllowCreateChannel;

  // views
  @NonNull
  public final Button addChannelAction;
  /**
   * crawlerChannelEmptyMessage and crawlerChannelList are id-only views that the binding code
   * never changes, so the owning fragment fills and shows them itself.
   */
  @NonNull
  public final TextView crawlerChannelEmptyMessage;
  @NonNull
  public final RecyclerView crawlerChannelList;

  /**
   * The subclass finds the views and passes them in; _localFieldCount is the number of observed
   * fields the subclass tracks, zero in CrawlerGroupFragContentBindingImpl.
   */
  protected CrawlerGroupFragContentBinding(DataBindingComponent _bindingComponent, View _root,
                                           int _localFieldCount,
                                           Button addChannelAction,
                                           TextView crawlerChannelEmptyMessage,
                                           RecyclerView crawlerChannelList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChannelAction = addChannelAction;
    this.crawlerChannelEmptyMessage = crawlerChannelEmptyMessage;
    this.crawlerChannelList = crawlerChannelList;
  }
  public boolean getAllowCreateChannel() {
    return mAllowCreateChannel;
  }
  /**
   * CrawlerGroupFragContentBindingImpl stores the value, marks dirty bit 0x1 and requests a
   * rebind, so the visibility changes on the next binding pass rather than at once.
   */
  public abstract void setAllowCreateChannel(boolean AllowCreateChannel);

  @NonNull
  public static CrawlerGroupFragContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupFragContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the layout id is fixed to crawler_group_frag_content.
    return (CrawlerGroupFragContentBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_frag_content, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CrawlerGroupFragContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupFragContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns the root unattached, with no layout params
    // from a parent.
    return (CrawlerGroupFragContentBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_frag_content, null, false, bindingComponent);
  }
  public static CrawlerGroupFragContentBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * view must be the root of an already inflated crawler_group_frag_content layout.
   */
  public static CrawlerGroupFragContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (CrawlerGroupFragContentBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.crawler_group_frag_content);
  }
}
