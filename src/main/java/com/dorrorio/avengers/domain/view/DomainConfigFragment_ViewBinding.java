/*
 * Connects DomainConfigFragment's view fields and handler methods to the inflated layout. The
 * constructor finds each view by id, casts it into the matching fragment field, and installs touch
 * or click listeners that call the fragment's methods. Click listeners are
 * DebouncingOnClickListener instances, which drop rapid repeat clicks. unbind nulls those fields,
 * detaches every listener it installed, and may run only once.
 */
package com.dorrorio.avengers.domain.view;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

public class DomainConfigFragment_ViewBinding implements Unbinder {
  private DomainConfigFragment target;

  /**
   * Kept separately from the fragment's fields so that unbind can still detach listeners after
   * those fields are nulled.
   */
  private View parentLayoutView;
  private View indicateUpBoundView;
  private View indicateLowBoundView;
  private View resetPriceView;
  private View resetPlatformView;
  private View saveConfigButtonView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DomainConfigFragment_ViewBinding(final DomainConfigFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.parentLayout, "field 'parentLayout' and method 'blockBackgroundTouch'");
    target.parentLayout = Utils.castView(view, R.id.parentLayout, "field 'parentLayout'", ScrollView.class);
    parentLayoutView = view;
    // Returns blockBackgroundTouch's result, which decides whether the touch counts as handled.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.blockBackgroundTouch(event);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.upBound = Utils.findRequiredViewAsType(source, R.id.upBound, "field 'upBound'", EditText.class);
    target.lowBound = Utils.findRequiredViewAsType(source, R.id.lowBound, "field 'lowBound'", EditText.class);
    target.platformList = Utils.findRequiredViewAsType(source, R.id.platformList, "field 'platformList'", RecyclerView.class);
    target.indicatePriceLayout = Utils.findRequiredViewAsType(source, R.id.indicatePriceLayout, "field 'indicatePriceLayout'", ConstraintLayout.class);
    // Both indicator labels call openPriceEdit, which tells them apart with v.getId().
    view = Utils.findRequiredView(source, R.id.indicateUpBound, "field 'indicateUpBound' and method 'openPriceEdit'");
    target.indicateUpBound = Utils.castView(view, R.id.indicateUpBound, "field 'indicateUpBound'", TextView.class);
    indicateUpBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPriceEdit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indicateLowBound, "field 'indicateLowBound' and method 'openPriceEdit'");
    target.indicateLowBound = Utils.castView(view, R.id.indicateLowBound, "field 'indicateLowBound'", TextView.class);
    indicateLowBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPriceEdit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPrice, "field 'resetPrice' and method 'restPrice'");
    target.resetPrice = Utils.castView(view, R.id.resetPrice, "field 'resetPrice'", TextView.class);
    resetPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPlatform, "field 'resetPlatform' and method 'resetPlatform'");
    target.resetPlatform = Utils.castView(view, R.id.resetPlatform, "field 'resetPlatform'", TextView.class);
    resetPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPlatform();
      }
    });
    // The save button gets no fragment field, only a click listener.
    view = Utils.findRequiredView(source, R.id.saveConfigButton, "method 'saveConfig'");
    saveConfigButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveConfig();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomainConfigFragment target = this.target;
    // A second unbind hits this check and throws, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.toolbar = null;
    target.upBound = null;
    target.lowBound = null;
    target.platformList = null;
    target.indicatePriceLayout = null;
    target.indicateUpBound = null;
    target.indicateLowBound = null;
    target.resetPrice = null;
    target.resetPlatform = null;

    // Removing the listeners drops the views' references back to the fragment.
    parentLayoutView.setOnTouchListener(null);
    parentLayoutView = null;
    indicateUpBoundView.setOnClickListener(null);
    indicateUpBoundView = null;
    indicateLowBoundView.setOnClickListener(null);
    indicateLowBoundView = null;
    resetPriceView.setOnClickListener(null);
    resetPriceView = null;
    resetPlatformView.setOnClickListener(null);
    resetPlatformView = null;
    saveConfigButtonView.setOnClickListener(null);
    saveConfigButtonView = null;
  }
}
