/*
 * Wires two views of QRCodeScannerActivity: the constructor looks up mToolbar and mScannerView by
 * id under source and writes them into the activity's fields. unbind sets both fields back to null
 * and drops the reference to the activity, so calling it a second time throws.
 */
package com.dorrorio.avengers.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class QRCodeScannerActivity_ViewBinding implements Unbinder {
  private QRCodeScannerActivity target;

  @UiThread
  public QRCodeScannerActivity_ViewBinding(QRCodeScannerActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScannerActivity_ViewBinding(QRCodeScannerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text only names the field in that error.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.mScannerView, "field 'mScannerView'", ZBarScannerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    QRCodeScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScannerView = null;
  }
}
