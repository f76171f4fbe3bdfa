/*
 * Hosts the backup screen. It reuses the BackupFragment in the content frame or adds a new one,
 * then builds a BackupPresenter that registers itself with that fragment. Activity results are
 * forwarded to the presenter.
 */
package com.dorrorio.avengers.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.util.ActivityUtils;

public class BackupActivity extends BaseActivity {
    private BackupFragment fragment;
    private BackupContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_act);

        // Set up the backup fragment
        fragment = (BackupFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After a configuration change the fragment manager restores the fragment by itself, so a
        // new one is added only when none is found.
        if (fragment == null) {
            fragment = BackupFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new BackupPresenter(fragment, BackupActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter must already exist here, and onCreate always creates it before any result
        // can arrive.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

}
