/*
 * Restyles the shared function bar for the chat screen. Every constructor runs init, which gives
 * four toggle buttons a chat-specific top icon and text colour. The blink overrides add a
 * twinkling animation on the mMainFunctionMy button on top of the superclass blink, and
 * stopBlinkIcon undoes exactly what startBlinkIcon adds to that button.
 */
package com.dorrorio.avengers.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ToggleButton;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;

public class ChatMainFunctionView extends MainFunctionView{

    public ChatMainFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatMainFunctionView(Context context) {
        super(context);
        init();
    }

    public ChatMainFunctionView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The buttons are found through getRootView(), which is the view itself while it has no
     * parent, so they must already be inside it when the constructor runs. Otherwise findViewById
     * returns null and the calls that follow throw NullPointerException.
     */
    private void init() {

        ToggleButton mMainFunctionExplore=((ToggleButton) getRootView().findViewById(R.id.mMainFunctionExplore));

        Drawable mNFunctionExplore=getResources().getDrawable(R.drawable.chat_main_function_explore);
        // The drawable goes in the top slot at its intrinsic size, so the icon sits above the
        // label.
        mMainFunctionExplore.
                setCompoundDrawablesWithIntrinsicBounds(null, mNFunctionExplore, null, null);

        mMainFunctionExplore.
                setTextColor(getResources().getColor
                        (R.color.chat_main_function_text_color));

        ToggleButton mMainFunctionToday=((ToggleButton) getRootView().findViewById(R.id.mMainFunctionToday));

        Drawable mNFunctionToday=getResources().getDrawable(R.drawable.chat_main_function_today);
        mMainFunctionToday.
                setCompoundDrawablesWithIntrinsicBounds(null, mNFunctionToday, null, null);

        mMainFunctionToday.
                setTextColor(getResources().getColor
                        (R.color.chat_main_function_text_color));

        ToggleButton mMainFunctionMy=((ToggleButton) getRootView().findViewById(R.id.mMainFunctionMy));

        Drawable mNFunctionMy=getResources().getDrawable(R.drawable.chat_main_function_my);
        mMainFunctionMy.
                setCompoundDrawablesWithIntrinsicBounds(null, mNFunctionMy, null, null);

        mMainFunctionMy.
                setTextColor(getResources().getColor
                        (R.color.chat_main_function_text_color));

        ToggleButton mMainFunctionNotify=((ToggleButton) getRootView().findViewById(R.id.mMainFunctionNotify));

        Drawable mNFunctionNotify=getResources().getDrawable(R.drawable.chat_main_function_notify);
        mMainFunctionNotify.
                setCompoundDrawablesWithIntrinsicBounds(null, mNFunctionNotify, null, null);

        mMainFunctionNotify.
                setTextColor(getResources().getColor
                        (R.color.chat_main_function_text_color));
    }

    @Override
    public void startBlinkIcon() {
        super.startBlinkIcon();
        // A fresh animation is loaded on each call, and the My button switches to the primary text
        // colour while it twinkles.
        Animation twinkling = AnimationUtils.loadAnimation(getContext(), R.anim.twinkling);
        ((ToggleButton) getRootView().findViewById(R.id.mMainFunctionMy)).setTextColor(getResources().getColor(R.color.textPrimary));
        ((ToggleButton) getRootView().findViewById(R.id.mMainFunctionMy)).startAnimation(twinkling);
    }

    @Override
    public void stopBlinkIcon() {
        // Clears the animation and returns the My button to the chat text colour that init set.
        super.stopBlinkIcon();
        ((ToggleButton) getRootView().findViewById(R.id.mMainFunctionMy)).clearAnimation();
        ((ToggleButton) getRootView().findViewById(R.id.mMainFunctionMy)).setTextColor(getResources().getColor(R.color.chat_main_function_text_color));
    }
}
