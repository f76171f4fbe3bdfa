/*
 * Shared base activity. It keeps a counted busy mask that closes only after as many dismiss calls
 * as there were show calls. Back presses go first to the visible BaseFragments, and on the task
 * root they are replaced by an exit confirmation dialog. It can also keep the status and
 * navigation bars hidden. Fragments are tracked through weak references as they attach, and only
 * the visible ones that are still alive receive back presses.
 */
package com.dorrorio.avengers.common;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appsflyer.AppsFlyerLib;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.BusyIndicatorDialog;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getName();

    private BusyIndicatorDialog mBusyMask;
    /**
     * Number of show calls not yet matched by a dismiss; the mask closes once this reaches zero or
     * less.
     */
    private final AtomicInteger busyMaskCounter = new AtomicInteger(0);
    /**
     * Weak references so that tracking does not keep detached fragments alive. Entries whose
     * fragment has been collected are skipped when the list is read.
     */
    private List<WeakReference<BaseFragment>> baseFragments = Lists.newArrayList();
    protected Handler mHandler = new Handler();
    protected MaterialDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBusyMask = new BusyIndicatorDialog(this);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
    }

    @Override
    protected void onDestroy() {
        // The count is zeroed before and after the dismiss, so the mask closes however many shows
        // are pending and leftover show calls cannot keep it pending.
        busyMaskCounter.set(0);
        // onDestroy runs on the UI thread, so this dismiss runs at once. It takes the count to -1
        // and closes the mask, and the next line puts the count back to 0.
        this.dismissBusyMask();
        busyMaskCounter.set(0);
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            baseFragments.add(new WeakReference<>(((BaseFragment) fragment)));
        }
    }

    /**
     * Builds a new list on each call, keeping attach order and only the fragments that still exist
     * and are visible.
     */
    private List<BaseFragment> getBaseFragments() {
        ArrayList<BaseFragment> visibleBaseFragments = Lists.newArrayList();
        for (WeakReference<BaseFragment> baseFragmentWeakReference : baseFragments) {
            final BaseFragment baseFragment = baseFragmentWeakReference.get();
            if (baseFragment != null && baseFragment.isVisible()) {
                visibleBaseFragments.add(baseFragment);
            }
        }
        return visibleBaseFragments;
    }

    @Override
    public void onBackPressed() {
        if (!isTaskRoot()) {
            boolean handled = false;
            for (BaseFragment visibleBaseFragment : this.getBaseFragments()) {
                if (visibleBaseFragment instanceof BaseFragment) {
                    // The first fragment that reports the back press as handled stops the loop,
                    // and the default back behavior is then skipped.
                    handled = visibleBaseFragment.handleBackPress();
                    if (handled) {
                        break;
                    }
                }
            }
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = new DorrorioMaterialDialog.Builder(this)
                    .content(R.string.common_exit_app_message)
                    .cancelable(false)
                    .negativeText(R.string.common_dialog_action_no)
                    .positiveText(R.string.common_dialog_action_yes)
                    .onPositive((materialDialog, dialogAction) -> {
                        // After confirmation every visible fragment is offered the back press and
                        // the results are ignored, so the activity's default back behavior always
                        // follows.
                        for (BaseFragment visibleBaseFragment : this.getBaseFragments()) {
                            if (visibleBaseFragment instanceof BaseFragment) {
                                visibleBaseFragment.handleBackPress();
                            }
                        }
                        super.onBackPressed();
                    })
                    .show();
        }
    }

    protected void showBusyMask(@NonNull final String message) {
        runOnUiThread(() -> {
            // Nothing is counted or shown while the activity is finishing. dismissBusyMask still
            // decrements, so the count can go below zero, and the check in dismissBusyMask uses <=
            // 0 for that case.
            if (!this.isFinishing()) {
                // Example: two shows and one dismiss leave the count at 1 and the mask stays up;
                // the second dismiss brings it to 0 and closes it.
                busyMaskCounter.incrementAndGet();
                mBusyMask.show(message);
            }
        });
    }

    protected void showBusyMask() {
        runOnUiThread(() -> {
            if (!this.isFinishing()) {
                // Delegates to the message version, which does the counting and its own finishing
                // check.
                this.showBusyMask("");
            }
        });
    }

    protected void dismissBusyMask() {
        runOnUiThread(() -> {
            busyMaskCounter.decrementAndGet();
            if (null != mBusyMask && mBusyMask.isShowing() && busyMaskCounter.get() <= 0) {
                mBusyMask.dismiss();
            }
        });
    }

    /**
     * Remembers that the bars should stay hidden, so they are hidden again each time the window
     * regains focus, because the system can restore them while focus is elsewhere.
     */
    boolean hideStatusBar;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && hideStatusBar) {
            doHidingStatusBar();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    protected void hideStatusBar() {
        hideStatusBar = true;
        doHidingStatusBar();
    }

    private void doHidingStatusBar() {
        // Below API 16 only the full-screen window flag is available. From API 16 the flags hide
        // both the status and navigation bars and lay content out underneath them.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
