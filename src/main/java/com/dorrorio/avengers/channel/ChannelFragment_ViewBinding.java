/*
 * Connects a ChannelFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward to the fragment's groupSubscribeAction or exitChannelList. The three
 * clickable views are kept in this object's fields so that unbind can detach their listeners
 * later. unbind clears the fragment's view fields, removes the listeners and forgets the target,
 * so it can succeed only once.
 */
package com.dorrorio.avengers.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  /**
   * Holds the back view only so that unbind can remove its click listener, because the fragment
   * has no field for it.
   */
  private View view2131296639;

  private View view2131296690;

  private View view2131296692;

  @UiThread
  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    // A findRequiredViewAsType call fails at bind time if the id is not found under source or the
    // view has another type, so a layout mismatch surfaces here and not later as a null field.
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.mGroupName, "field 'mGroupName'", TextView.class);
    target.mGroupThumbnail = Utils.findRequiredViewAsType(source, R.id.mGroupThumbnail, "field 'mGroupThumbnail'", ImageView.class);
    target.mGroupDescription = Utils.findRequiredViewAsType(source, R.id.mGroupDescription, "field 'mGroupDescription'", TextView.class);
    target.mGroupSubject = Utils.findRequiredViewAsType(source, R.id.mGroupSubject, "field 'mGroupSubject'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", VerticalSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mHeaderSection = Utils.findRequiredViewAsType(source, R.id.mHeaderSection, "field 'mHeaderSection'", RelativeLayout.class);
    // The subscribe and unsubscribe buttons call the same handler, groupSubscribeAction, which
    // receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.mGroupSubscribe, "field 'mGroupSubscribe' and method 'groupSubscribeAction'");
    target.mGroupSubscribe = Utils.castView(view, R.id.mGroupSubscribe, "field 'mGroupSubscribe'", Button.class);
    view2131296690 = view;
    // A debounced listener drops rapid repeated taps, so one burst of clicks does not run the
    // handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupSubscribeAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mGroupUnsubscribe, "field 'mGroupUnsubscribe' and method 'groupSubscribeAction'");
    target.mGroupUnsubscribe = Utils.castView(view, R.id.mGroupUnsubscribe, "field 'mGroupUnsubscribe'", Button.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupSubscribeAction(p0);
      }
    });
    target.mainFunction = Utils.findRequiredViewAsType(source, R.id.mainFunction, "field 'mainFunction'", MainFunctionView.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.mNetworkStatus, "field 'mNetworkStatus'", LinearLayout.class);
    // The back view is looked up only to attach its click handler. No fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'exitChannelList'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitChannelList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // The first call nulls target, so any later call ends here with an exception instead of
    // touching a cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupName = null;
    target.mGroupThumbnail = null;
    target.mGroupDescription = null;
    target.mGroupSubject = null;
    target.mSwipeRefresh = null;
    target.appBarLayout = null;
    target.mHeaderSection = null;
    target.mGroupSubscribe = null;
    target.mGroupUnsubscribe = null;
    target.mainFunction = null;
    target.mNetworkStatus = null;

    // The anonymous listeners capture target, so they are detached here to stop the views from
    // keeping the fragment reachable.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
  }
}
