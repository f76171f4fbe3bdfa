/*
 * Sets ChannelRecyclerViewFragment's mRecyclerView to the RecyclerView found under
 * android.R.id.list and sets it back to null on unbind.
 */
package com.dorrorio.avengers.channel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ChannelRecyclerViewFragment's list from the source view. unbind() undoes this and may run
 * only once.
 */
public class ChannelRecyclerViewFragment_ViewBinding implements Unbinder {
  private ChannelRecyclerViewFragment target;

  @UiThread
  public ChannelRecyclerViewFragment_ViewBinding(ChannelRecyclerViewFragment target, View source) {
    this.target = target;

    // Uses the platform list id, so the fragment's layout must give its RecyclerView the id
    // android:id/list; otherwise this throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind fails at the null check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
