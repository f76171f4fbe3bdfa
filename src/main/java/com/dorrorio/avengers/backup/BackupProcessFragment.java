/*
 * Backup page of the pager: it shows the QR image it is given and turns taps on its two buttons
 * into listener calls. The parent must set the listener through setListener before any tap, and
 * setQRCode works only while the view is bound, between onCreateView and onDestroyView.
 */
package com.dorrorio.avengers.backup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;

public class BackupProcessFragment extends BaseFragment {
    @BindView(R.id.mQRCode)
    ImageView mQRCode;

    private Unbinder mUnbinder;
    private BackupProcessFragmentListener mListener;

    public BackupProcessFragment() {
        // Requires empty public constructor
    }

    public static BackupProcessFragment newInstance() {
        return new BackupProcessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.backup_process_frag, container, false);
        mUnbinder = ButterKnife.bind(BackupProcessFragment.this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * The parameter is a Fragment rather than the listener type, so the check happens at runtime.
     * A fragment that does not implement BackupProcessFragmentListener gets a ClassCastException
     * that names it.
     */
    public void setListener(Fragment fragment) {
        try {
            mListener = (BackupProcessFragmentListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement BackupProcessFragmentListener!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound ImageView is cleared here, so setQRCode must not be called after this.
        mUnbinder.unbind();
    }

    public void setQRCode(Bitmap qrCode) {
        mQRCode.setImageBitmap(qrCode);
    }

    @OnClick({R.id.mStoreButton, R.id.mMailButton})
    public void startBackup(View view) {
        // Both buttons share this handler, and the view id picks which listener method runs. Any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.mStoreButton:
                mListener.onStoreQRCode();
                break;
            case R.id.mMailButton:
                mListener.onMailBackupData();
                break;
        }
    }

    /**
     * The hosting parent fragment implements this to receive the page's two actions.
     */
    public interface BackupProcessFragmentListener {
        void onStoreQRCode();

        void onMailBackupData();
    }

}
