/*
 * SwipeRefreshLayout that stops intercepting a gesture once the horizontal travel since
 * ACTION_DOWN exceeds the touch slop plus 60 pixels. Children that scroll sideways therefore keep
 * the gesture instead of triggering a refresh.
 */
package com.dorrorio.avengers.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float mPrevX;
    private int mTouchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the device-specific distance in pixels before a touch counts as
        // a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                // Measured from the down point, because mPrevX is only updated on ACTION_DOWN.
                float xDiff = Math.abs(eventX - mPrevX);

                // Let horizontal drags through to the children
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
