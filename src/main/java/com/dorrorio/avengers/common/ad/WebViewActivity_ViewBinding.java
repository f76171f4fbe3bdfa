/*
 * Fills WebViewActivity's four annotated view fields by looking up each id under a source view,
 * which by default is the activity window's decor view. findRequiredViewAsType fails when a view
 * is missing or has the wrong type, and its message names the field. unbind nulls the same fields
 * and the stored target. A second call to unbind throws IllegalStateException.
 */
package com.dorrorio.avengers.common.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Binding needs the content view already set, since views are found from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", AdvancedWebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.mNativeAdContainer, "field 'mNativeAdContainer'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.mLoadingProgress, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind call throw.
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mNativeAdContainer = null;
    target.mLoadingProgress = null;
  }
}
