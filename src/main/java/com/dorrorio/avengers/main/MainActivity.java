package com.dorrorio.avengers.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.util.ActivityUtils;

/**
 * The launcher: shows the splash and routes the start, or a deep link, to its first screen.
 */
public class MainActivity extends BaseActivity {

    private MainContract.Presenter presenter;
    private MainFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);

        // Set up the fragment and its presenter
        fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MainFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new MainPresenter(fragment, this);

        // A deep link comes as the intent's data; the launcher intent has none.
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            presenter.initializeAppWithDeepLink(deepLink);
        } else {
            presenter.initializeApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a start still on its way, so it does not open a screen after the user left.
        presenter.destroy();
        super.onDestroy();
    }
}
