/*
 * Shows a two-page pager, backup and restore, and acts both as the view for the presenter and as
 * the listener for both child pages. Taps on the backup page and scans on the restore page come in
 * through the listener callbacks and become presenter calls, some only after a confirming dialog.
 * Presenter results come back through the view methods, which update a child page, show a toast or
 * replace the single shared dialog. setPresenter must run before onViewCreated, which starts the
 * presenter and requests the QR code.
 */
package com.dorrorio.avengers.backup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;

import java.util.List;

import me.xiaopan.psts.PagerSlidingTabStrip;

/**
 * mPresenter is set from outside, by BackupPresenter's constructor, and every presenter call in
 * this class depends on that having happened before the view was created.
 */
public class BackupFragment extends BaseFragment implements BackupContract.View
        , BackupProcessFragment.BackupProcessFragmentListener
        , RestoreProcessFragment.RestoreProcessFragmentListener {

    private static final String TAG = BackupFragment.class.getName();
    /**
     * These values match the pager positions of the two child pages and are stored in
     * mCurrentProcessType.
     */
    private static final int BACKUP = 0;
    private static final int RESTORE = 1;

    @BindView(R.id.mSlidingTab)
    PagerSlidingTabStrip mSlidingTab;
    @BindView(R.id.mTabBackup)
    RelativeLayout mTabBackup;
    @BindView(R.id.mTabRestore)
    RelativeLayout mTabRestore;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private Unbinder mUnbinder;
    private BackupContract.Presenter mPresenter;
    private BackupProcessFragment mBackupProcessFragment;
    private RestoreProcessFragment mRestoreProcessFragment;
    private int mCurrentProcessType = BACKUP;

    public BackupFragment() {
        // Requires empty public constructor
    }

    public static BackupFragment newInstance() {
        return new BackupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.backup_frag, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound view fields.
        mUnbinder = ButterKnife.bind(BackupFragment.this, root);

        // Child fragments kept by the child fragment manager are reused; missing ones are made
        // new, before onViewCreated hands them to the pager.
        mBackupProcessFragment = null;
        mRestoreProcessFragment = null;
        // After recreation the child manager still holds the pages it restored, and
        // FragmentPagerAdapter shows those instead of calling getItem. Reusing them keeps the
        // fields pointing at the pages actually on screen.
        List<Fragment> existing = getChildFragmentManager().getFragments();
        if (null != existing) {
            for (Fragment child : existing) {
                if (child instanceof BackupProcessFragment) {
                    mBackupProcessFragment = (BackupProcessFragment) child;
                } else if (child instanceof RestoreProcessFragment) {
                    mRestoreProcessFragment = (RestoreProcessFragment) child;
                }
            }
        }
        if (null == mBackupProcessFragment) {
            mBackupProcessFragment = BackupProcessFragment.newInstance();
        }
        // The listener is set on reused pages too, because a restored page is a new instance with
        // no listener.
        mBackupProcessFragment.setListener(BackupFragment.this);
        if (null == mRestoreProcessFragment) {
            mRestoreProcessFragment = RestoreProcessFragment.newInstance();
        }
        mRestoreProcessFragment.setListener(BackupFragment.this);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // start is called before the pager is built, and in BackupPresenter it does nothing.
        mPresenter.start();
        final List<Fragment> fragments = Lists.newArrayList(mBackupProcessFragment, mRestoreProcessFragment);
        // Passing the child manager makes the pages live under this fragment, so they are restored
        // with it.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        mSlidingTab.setViewPager(mViewPager);

        mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the backup page and 1 the restore page, following the list order
                // above. The scanner starts only when the restore page is selected, and any other
                // position is ignored.
                if (position == 0) {
                    mCurrentProcessType = BACKUP;
                } else if (position == 1) {
                    mCurrentProcessType = RESTORE;
                    mRestoreProcessFragment.startQRCodeScanner();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager is built first because the result arrives later on the main thread and goes to
        // the backup page through showQRCode.
        mPresenter.generateQRCode();
    }

    @Override
    public void setPresenter(BackupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes first. destroy then disposes pending presenter work, so its callbacks no
        // longer reach this view, and the open dialog is dismissed so it does not outlive the
        // view.
        mUnbinder.unbind();
        mPresenter.destroy();
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onStoreQRCode() {
        mPresenter.takeScreenshot();
    }

    @Override
    public void onMailBackupData() {
        // Only one dialog is shown at a time. The input dialog below is kept in dialog, so
        // onDestroyView dismisses it.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.backup_request_mail_message)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .negativeText(R.string.common_dialog_action_cancel)
                .positiveText(R.string.common_dialog_action_ok)
                .cancelable(true)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence email) {
                        // Empty input, and anything Patterns.EMAIL_ADDRESS rejects, only shows a
                        // toast and sends nothing.
                        if (isValidEmail(email)) {
                            mPresenter.mailBackupData(email.toString());
                        } else {
                            Toast.makeText(mContext, "不正確的信箱格式", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show();
    }

    private boolean isValidEmail(CharSequence target) {
        // isEmpty covers both null and zero length, so the matcher never receives null.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void showQRCode(Bitmap qrCode) {
        // This passes straight to the backup page's ImageView, so that page's view must still be
        // bound.
        mBackupProcessFragment.setQRCode(qrCode);
    }

    @Override
    public void warnNoInternet() {
    }

    @Override
    public void warnGenerateQRCodeFailed() {
    }

    @Override
    public void showBusyMask(boolean visible) {
        if (visible) {
            showBusyMask();
        } else {
            dismissBusyMask();
        }
    }

    @Override
    public void showPermissionDeniedReminder() {
        // The denial is only logged, and nothing is shown to the user.
        Log.d(TAG, "showPermissionDeniedReminder: ");
    }

    @Override
    public void showQRCodeSaved() {
        // Any open dialog is replaced. The confirmation is not cancelable, so it closes only
        // through OK.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.backup_store_message)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .show();
    }

    @Override
    public void showQRCodeMailed() {
        // This follows the same replace-then-show pattern as showQRCodeSaved, with the mailed
        // message.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.backup_mail_message)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .show();
    }

    @Override
    public void showRecoverFailed() {
        // Scanning resumes so that another code can be tried after a failed restore.
        Toast.makeText(mContext, R.string.backup_fail, Toast.LENGTH_SHORT).show();
        mRestoreProcessFragment.resumeScanner();
    }

    @Override
    public void onScanQRCode(String qrCodeUrl) {
        // The user is asked before restoring. OK hands the scanned text to the presenter, and
        // Cancel resumes scanning.
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.restore_confirm)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((materialDialog, dialogAction)
                        -> mPresenter.restore(qrCodeUrl))
                .negativeText(R.string.common_dialog_action_cancel)
                .onNegative((materialDialog, dialogAction)
                        -> mRestoreProcessFragment.resumeScanner())
                .show();
    }

    /**
     * Serves the fixed list of pages. Positions past the end of the list return null, and getCount
     * is 2 here, so the pager only asks for 0 and 1.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (position < fragments.size()) {
                return fragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
