/*
 * Sets the fragment's mRecyclerView to the RecyclerView found by id under source, and unbind sets
 * it back to null. There is no one-argument constructor, so the caller supplies the fragment's
 * inflated view.
 */
package com.dorrorio.avengers.explore.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class AbstractExploreRecyclerViewFragment_ViewBinding implements Unbinder {
  private AbstractExploreRecyclerViewFragment target;

  @UiThread
  public AbstractExploreRecyclerViewFragment_ViewBinding(AbstractExploreRecyclerViewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractExploreRecyclerViewFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
