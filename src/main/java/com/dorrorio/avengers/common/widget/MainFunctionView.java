/*
 * Bottom function bar of four ToggleButtons, each tied to one Function value, with the current
 * choice kept in current. A click first updates the selection and then notifies a single listener
 * that is held only through a WeakReference. The "my" button can also blink through an animation,
 * and clicking can be switched off for all four buttons at once. Selection is shown through each
 * button's selected state.
 */
package com.dorrorio.avengers.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.dorrorio.avengers.R;

import java.lang.ref.WeakReference;

public class MainFunctionView extends LinearLayout {

    /**
     * Called with the function that was just selected by a user click; setFunctionSelected on its
     * own does not call it.
     */
    public interface OnFunctionSelectedListener {
        void onFunctionSelected(Function function);
    }

    /**
     * Each value maps to exactly one toggle in setFunctionSelected's switch.
     */
    public enum Function {
        FUNCTION_EXPLORE,
        FUNCTION_TODAY,
        FUNCTION_NOTIFY,
        FUNCTION_MINE
    }

    private ToggleButton my, notify, today, explore;
    private LinearLayout container;

    /**
     * The view does not keep the listener alive; if nothing else holds a strong reference, it can
     * be collected and clicks then stop notifying.
     */
    private WeakReference<OnFunctionSelectedListener> listenerWeakReference;
    /**
     * Null before the first selection and after clearSelection.
     */
    private Function current;

    public MainFunctionView(Context context) {
        super(context);
        init(context);
    }

    public MainFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as the root, so the findViewById calls below resolve the
        // inflated children.
        inflate(context, R.layout.common_main_function_layout, this);

        final MainFunctionView self = this;

        explore = (ToggleButton) findViewById(R.id.mMainFunctionExplore);
        // The selection is updated before notifying, so the listener receives the new value of
        // current; the same pattern repeats for each button.
        explore.setOnClickListener(v -> {
            self.setFunctionSelected(Function.FUNCTION_EXPLORE);
            if(listenerWeakReference!=null && listenerWeakReference.get()!=null) {
                listenerWeakReference.get().onFunctionSelected(self.current);
            }
        });
        today = (ToggleButton) findViewById(R.id.mMainFunctionToday);
        today.setOnClickListener(v -> {
            self.setFunctionSelected(Function.FUNCTION_TODAY);
            if(listenerWeakReference!=null && listenerWeakReference.get()!=null) {
                listenerWeakReference.get().onFunctionSelected(self.current);
            }
        });
        notify = (ToggleButton) findViewById(R.id.mMainFunctionNotify);
        notify.setOnClickListener(v -> {
            self.setFunctionSelected(Function.FUNCTION_NOTIFY);
            if(listenerWeakReference!=null && listenerWeakReference.get()!=null) {
                listenerWeakReference.get().onFunctionSelected(self.current);
            }
        });
        my = (ToggleButton) findViewById(R.id.mMainFunctionMy);
        my.setOnClickListener(v -> {
            self.setFunctionSelected(Function.FUNCTION_MINE);
            if(listenerWeakReference!=null && listenerWeakReference.get()!=null) {
                listenerWeakReference.get().onFunctionSelected(self.current);
            }
        });

        container = (LinearLayout) findViewById(R.id.container);
    }

    public void addFunctionSelectedListener(OnFunctionSelectedListener listener) {
        // Replaces any earlier listener, so only one listener is notified at a time.
        this.listenerWeakReference = new WeakReference<>(listener);;
    }

    /**
     * Resets current to null and deselects all four buttons without notifying the listener.
     */
    public void clearSelection() {
        this.current = null;
        my.setSelected(false);
        notify.setSelected(false);
        today.setSelected(false);
        explore.setSelected(false);
    }

    public void setFunctionSelected(Function f) {
        // A null argument is ignored and the existing selection stays; otherwise exactly one
        // button ends up selected.
        if(f!=null) {
            clearSelection();
            this.current = f;
            switch (this.current) {
                case FUNCTION_EXPLORE:
                    explore.setSelected(true);
                    break;
                case FUNCTION_TODAY:
                    today.setSelected(true);
                    break;
                case FUNCTION_NOTIFY:
                    notify.setSelected(true);
                    break;
                case FUNCTION_MINE:
                    my.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Marks "my" as selected without touching current, so the visual state can differ from the
     * stored selection while it blinks.
     */
    public void startBlinkIcon() {
        final Animation hyperspaceJump = AnimationUtils.loadAnimation(getContext(), R.anim.twinkling);
        my.setSelected(true);
        my.startAnimation(hyperspaceJump);
    }

    public void stopBlinkIcon() {
        // Deselects "my" even when FUNCTION_MINE is current; call setFunctionSelected again to
        // restore the highlight.
        my.clearAnimation();
        my.setSelected(false);
    }

    /**
     * Changes only clickability; the selection, current and the listener stay as they are.
     */
    public void enableViewClick(boolean enabled) {
        my.setClickable(enabled);
        today.setClickable(enabled);
        explore.setClickable(enabled);
        notify.setClickable(enabled);
    }
}
