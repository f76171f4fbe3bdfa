/*
 * Base fragment that other screens extend to share a counted busy mask, a single error dialog,
 * analytics logging, session tracking and a lifecycle-guarded handler. onAttach stores the context
 * before onCreate uses it to build the busy mask and the analytics logger, which is keyed by the
 * device's Android ID. Busy-mask shows and dismissals are posted to the UI thread and balanced
 * through an atomic counter, so the mask closes only when every show has been matched. Flurry
 * sessions follow onStart and onStop, and analytics logs follow onResume and onPause.
 */
package com.dorrorio.avengers.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flurry.android.FlurryAgent;
import com.google.common.base.Strings;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.BusyIndicatorDialog;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import static com.google.common.base.Preconditions.checkNotNull;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected Handler mHandler;
    protected Context mContext;
    protected MaterialDialog dialog;
    /**
     * Number of showBusyMask calls not yet matched by a dismissal; it is changed only inside
     * UI-thread runnables and reset to zero when the view or the fragment is destroyed.
     */
    private final AtomicInteger busyMaskCounter = new AtomicInteger(0);
    private BusyIndicatorDialog mBusyMask;
    private MaterialDialog mErrorMessageDialog;
    private AnalyticsLogger analyticsLogger;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is already set here because onAttach runs before onCreate; building these
        // objects any earlier would dereference a null context.
        mHandler = new FragmentLifeCycleHandler(this);
        mBusyMask = new BusyIndicatorDialog(mContext);
        analyticsLogger = new AnalyticsLogger(mContext.getApplicationContext(),
                Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(mContext);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(mContext);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (analyticsLogger != null) {
            checkNotNull(analyticsLogger).resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (analyticsLogger != null) {
            checkNotNull(analyticsLogger).submitLog();
        }
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // This runs while the activity is still attached, because the dismiss helpers do nothing
        // once isAdded is false.
        // The count is zeroed before and after, so the mask closes however many shows are pending
        // and a later view starts from zero.
        busyMaskCounter.set(0);
        dismissDialog();
        busyMaskCounter.set(0);
        if ((mErrorMessageDialog != null) && mErrorMessageDialog.isShowing()) {
            mErrorMessageDialog.dismiss();
        }
        mErrorMessageDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        busyMaskCounter.set(0);
        super.onDestroy();
    }

    /**
     * Does nothing when the fragment is not added, so neither the counter nor the mask changes;
     * otherwise the increment and the show run together on the UI thread.
     */
    protected void showBusyMask(@NonNull String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                busyMaskCounter.incrementAndGet();
                mBusyMask.show(message);
            });
        }
    }

    protected void showBusyMask() {
        showBusyMask("");
    }

    /**
     * Closes the busy mask, which counts as one decrement, and then the dialog held in the shared
     * field; both steps do nothing once the fragment is no longer added.
     */
    protected void dismissDialog() {
        dismissBusyMask();
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Each call undoes one show: with two pending shows the count goes from 2 to 1 and the mask
     * stays up, and only the next call, which brings it to 0, dismisses it.
     */
    protected void dismissBusyMask() {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                busyMaskCounter.decrementAndGet();
                if (mBusyMask != null && mBusyMask.isShowing() && busyMaskCounter.get() <= 0) {
                    mBusyMask.dismiss();
                }
            });
        }
    }

    /**
     * Needs an attached activity, since it calls getActivity() without a null check; true sets and
     * false clears the keep-screen-on window flag.
     */
    public void keepDeviceAwake(boolean b) {
        if (b) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // General Error handling actions
    ///////////////////////////////////////////////////////////////////////////
    protected void showErrorMessageDialog(String title, String content,
            MaterialDialog.SingleButtonCallback confirmedCallback /* nullable */) {
        // Only one error dialog exists at a time: a visible earlier one is closed before the new
        // one replaces it. Null or empty title and content become empty strings, and a null
        // callback falls back to finishing the activity.
        if ((mErrorMessageDialog != null) && mErrorMessageDialog.isShowing()) {
            mErrorMessageDialog.dismiss();
            mErrorMessageDialog = null;
        }
        mErrorMessageDialog = new DorrorioMaterialDialog.Builder(mContext)
                .title(Strings.isNullOrEmpty(title) ? "" : title)
                .content(Strings.isNullOrEmpty(content) ? "" : content)
                .onPositive((confirmedCallback == null) ? new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // default handling: close the hosting activity
                        getActivity().finish();
                    }
                } : confirmedCallback)
                .positiveText(R.string.common_dialog_action_ok)
                .cancelable(true)
                .show();
    }

    /**
     * Throws if called before onCreate has created the logger.
     */
    public AnalyticsLogger getAnalyticsLogger() {
        return checkNotNull(analyticsLogger);
    }

    /**
     * Can be overridden to consume the back press; returns false by default.
     */
    public boolean handleBackPress() {
        return false;
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive, and drops, rather than
     * handles, any message that arrives after the fragment was collected or detached from its
     * activity.
     */
    static class FragmentLifeCycleHandler extends Handler {
        private WeakReference<Fragment> fragmentRef;

        FragmentLifeCycleHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void dispatchMessage(Message msg) {
            Fragment frg = fragmentRef.get();
            if (frg == null) {
                return;
            }
            if (frg.isAdded() && frg.getActivity() != null) {
                super.dispatchMessage(msg);
            } else {
                Log.d(TAG, "Fragment under destroying");
            }
        }
    }
}
