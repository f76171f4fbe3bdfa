/*
 * Connects ChatFragment to its layout for ButterKnife. The constructor finds each listed view
 * under source, casts it into the fragment's field, and routes clicks and touches to the
 * fragment's handler methods. Views that carry listeners are also kept in the extra View fields so
 * that unbind can detach those listeners. ChatFragment gets this object from ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView.
 */
package com.dorrorio.avengers.chat;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ChatFragment target;

  /**
   * Each of these holds a view that received a listener, so unbind can detach it; four of the
   * views are also in target fields, while the touch layout is kept only here.
   */
  private View view2131296718;

  private View view2131296792;

  private View view2131296653;

  private View view2131296791;

  private View view2131296819;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has another type, so a layout mismatch fails at bind time.
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.mMessagesList, "field \'mMessagesList\'", MessagesList.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.mSelectionButtonLeft, "field \'mSelectionButtonLeft\' and method \'onSelectionClicked\'");
    target.mSelectionButtonLeft = Utils.castView(view, R.id.mSelectionButtonLeft, "field \'mSelectionButtonLeft\'", Button.class);
    view2131296791 = view;
    // DebouncingOnClickListener ignores any further click on a debounced view until the main
    // thread runs the re-enable step posted by the accepted click, then calls doClick. All three
    // selection buttons reach the one onSelectionClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectionClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectionButtonRight, "field \'mSelectionButtonRight\' and method \'onSelectionClicked\'");
    target.mSelectionButtonRight = Utils.castView(view, R.id.mSelectionButtonRight, "field \'mSelectionButtonRight\'", Button.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectionClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mConfirmButton, "field \'mConfirmButton\' and method \'onSelectionClicked\'");
    target.mConfirmButton = Utils.castView(view, R.id.mConfirmButton, "field \'mConfirmButton\'", Button.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectionClicked(clicked);
      }
    });
    target.mSelectionLayout = Utils.findRequiredViewAsType(source, R.id.mSelectionLayout, "field \'mSelectionLayout\'", LinearLayout.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.mConfirmLayout, "field \'mConfirmLayout\'", LinearLayout.class);
    target.mTextSelectionLayout = Utils.findRequiredViewAsType(source, R.id.mTextSelectionLayout, "field \'mTextSelectionLayout\'", RelativeLayout.class);
    // The picture confirm button calls multiOptionSelected with no argument, unlike the selection
    // buttons.
    view = Utils.findRequiredView(source, R.id.mMultiOptionConfirmButton, "field \'mMultiOptionConfirmButton\' and method \'multiOptionSelected\'");
    target.mMultiOptionConfirmButton = Utils.castView(view, R.id.mMultiOptionConfirmButton, "field \'mMultiOptionConfirmButton\'", Button.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.multiOptionSelected();
      }
    });
    target.mPictureSelectionLayout = Utils.findRequiredViewAsType(source, R.id.mPictureSelectionLayout, "field \'mPictureSelectionLayout\'", LinearLayout.class);
    target.mainFunction = Utils.findRequiredViewAsType(source, R.id.mainFunction, "field \'mainFunction\'", ChatMainFunctionView.class);
    target.mNotificationPlaceHolder = Utils.findRequiredViewAsType(source, R.id.mNotificationPlaceHolder, "field \'mNotificationPlaceHolder\'", FrameLayout.class);
    target.mNotificationContentPlaceHolder = Utils.findRequiredViewAsType(source, R.id.mNotificationContentPlaceHolder, "field \'mNotificationContentPlaceHolder\'", FrameLayout.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.mOptionLayout, "field \'mOptionLayout\'", RelativeLayout.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.mNetworkStatus, "field \'mNetworkStatus\'", LinearLayout.class);
    // mTouchLayout has no field in ChatFragment; only its touch listener is bound, and
    // blockTouchEvent's return value becomes onTouch's result.
    view = Utils.findRequiredView(source, R.id.mTouchLayout, "method \'blockTouchEvent\'");
    view2131296819 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.blockTouchEvent(event);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. The fields are then
   * nulled so the fragment keeps no views, and each stored listener is removed so the views no
   * longer hold the fragment through it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessagesList = null;
    target.mSelectionButtonLeft = null;
    target.mSelectionButtonRight = null;
    target.mConfirmButton = null;
    target.mSelectionLayout = null;
    target.mConfirmLayout = null;
    target.mTextSelectionLayout = null;
    target.mMultiOptionConfirmButton = null;
    target.mPictureSelectionLayout = null;
    target.mainFunction = null;
    target.mNotificationPlaceHolder = null;
    target.mNotificationContentPlaceHolder = null;
    target.mOptionLayout = null;
    target.mNetworkStatus = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296819.setOnTouchListener(null);
    view2131296819 = null;
  }
}
