/*
 * Binds the views of an ExploreFragment layout to the fragment's fields and sends clicks from four
 * of those views to the fragment's requestAddGroup. The constructor looks up each id under the
 * given source view and casts it to the field's type. It also keeps its own references to the four
 * clickable views so that unbind can detach their listeners later. unbind nulls every bound field
 * on the fragment and removes those listeners. It may run only once, because a second call throws
 * IllegalStateException.
 */
package com.dorrorio.avengers.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

import me.xiaopan.psts.PagerSlidingTabStrip;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ExploreFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own mInputPassword
   * field is cleared separately.
   */
  private View inputPasswordView;

  private View actionStartSearchView;

  private View actionCancelView;

  private View actionScanQRCodeView;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    target.mActionNormal = Utils.findRequiredViewAsType(source, R.id.mActionNormal, "field 'mActionNormal'", RelativeLayout.class);
    target.mActionInputPassword = Utils.findRequiredViewAsType(source, R.id.mActionInputPassword, "field 'mActionInputPassword'", RelativeLayout.class);
    // The password input is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast, so the same instance serves both roles; the description string
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.mInputPassword, "field 'mInputPassword' and method 'requestAddGroup'");
    target.mInputPassword = Utils.castView(view, R.id.mInputPassword, "field 'mInputPassword'", EditText.class);
    inputPasswordView = view;
    // Each listener only forwards the clicked view, so requestAddGroup receives the actual source
    // view and must tell the four sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestAddGroup(clicked);
      }
    });
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
    target.mTabRecommend = Utils.findRequiredViewAsType(source, R.id.mTabRecommend, "field 'mTabRecommend'", RelativeLayout.class);
    target.mTabAllChannels = Utils.findRequiredViewAsType(source, R.id.mTabAllChannels, "field 'mTabAllChannels'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", VerticalSwipeRefreshLayout.class);
    target.announceView = Utils.findRequiredViewAsType(source, R.id.announceView, "field 'announceView'", ConstraintLayout.class);
    target.mainFunction = Utils.findRequiredViewAsType(source, R.id.mainFunction, "field 'mainFunction'", MainFunctionView.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.mNetworkStatus, "field 'mNetworkStatus'", LinearLayout.class);
    // The search, cancel and scan views have no field on the fragment, so they are looked up
    // uncast and kept here just so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.mActionStartSearch, "method 'requestAddGroup'");
    actionStartSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestAddGroup(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionCancel, "method 'requestAddGroup'");
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestAddGroup(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionScanQRCode, "method 'requestAddGroup'");
    actionScanQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestAddGroup(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind fail at once
    // instead of calling setOnClickListener on the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionNormal = null;
    target.mActionInputPassword = null;
    target.mInputPassword = null;
    target.mSlidingTab = null;
    target.mTabRecommend = null;
    target.mTabAllChannels = null;
    target.mViewPager = null;
    target.mSwipeRefresh = null;
    target.announceView = null;
    target.mainFunction = null;
    target.mNetworkStatus = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the fragment.
    inputPasswordView.setOnClickListener(null);
    inputPasswordView = null;
    actionStartSearchView.setOnClickListener(null);
    actionStartSearchView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionScanQRCodeView.setOnClickListener(null);
    actionScanQRCodeView = null;
  }
}
