/*
 * Hosts the explore screen: it places an ExploreFragment in the content frame, builds an
 * ExplorePresenter bound to that fragment, and forwards lifecycle and activity results to the
 * presenter. Both the launching intent and later intents are checked for a shared group link, and
 * a matching link makes the presenter open that group.
 */
package com.dorrorio.avengers.explore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.util.ActivityUtils;

import java.util.List;

/**
 * @description A screen that shows the channels and bulletins
 */

public class ExploreActivity extends BaseActivity {

    private ExploreFragment fragment;
    private ExplorePresenter presenter;
    private Context mContext;

    final private List<String> permissionsToAsk = Lists.newArrayList(
            Manifest.permission.READ_EXTERNAL_STORAGE);

    private static final String TAG = ExploreActivity.class.getCanonicalName();

    public static final String REQUEST_GOTO_GROUP_KEY = "REQUEST_GOTO_GROUP_KEY";
    public static final String REQUEST_GOTO_GROUP_FROM_CHANNEL_LIST = "REQUEST_GOTO_GROUP_FROM_CHANNEL_LIST";
    public static final String REQUEST_GOTO_GROUP_FROM_POST_CONTENT = "REQUEST_GOTO_GROUP_FROM_POST_CONTENT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.explore_act);

        // After a recreation the fragment manager may already hold the fragment, so it is reused
        // and a duplicate is not added.
        fragment = (ExploreFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = ExploreFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // The presenter must exist before handleIntent runs, because a matching link calls it
        // straight away.
        presenter = new ExplorePresenter(fragment, mContext);
        handleIntent(getIntent());
        Log.d(TAG, ExploreActivity.class.getSimpleName() +  " task Id: " + getTaskId());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to an already running instance go through the same link check as the
        // first one.
        handleIntent(intent);
    }

    /*
     * extract the group key from a shared group link opened in the browser
     * */
    private void handleIntent(Intent intent) {

        // Intents without a data URI, such as a plain launch, leave the screen as it is.
        if (intent.getData() != null) {

            String stringUrl = intent.getData().toString();

            // The whole URL must match. It may carry an optional "dorrorio" and/or http(s) prefix
            // before "://", and must end in "/g/?id=" followed by non-blank text.
            if (!Strings.isNullOrEmpty(stringUrl) &&
                    stringUrl.matches("(jaybo)?(https?)?://.*/g/\\?id=\\S+")) {

                String groupKey = stringUrl.split("/\\?id=")[1];
                presenter.gotoGroupViaCustomItem(groupKey);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // start here is paired with destroy in onStop, so each visible period runs one presenter
        // cycle.
        presenter.start();
    }

    @Override
    protected void onStop() {
        presenter.destroy();
        super.onStop();
    }

}
