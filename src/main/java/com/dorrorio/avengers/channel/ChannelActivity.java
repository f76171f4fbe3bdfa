/*
 * Hosts the channel screen: it creates or reuses the ChannelFragment in the content frame, builds
 * a ChannelPresenter over it, and feeds the presenter the group, request source, optional bulletin
 * and optional channel carried in the intent extras. The same intent handling runs on creation and
 * on each new intent, so a reused activity is redirected without rebuilding the fragment. The
 * presenter is started in onStart and destroyed in onStop, and activity results are forwarded to
 * it.
 */
package com.dorrorio.avengers.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.util.ActivityUtils;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;

public class ChannelActivity extends BaseActivity {

    private static final String TAG = ChannelActivity.class.getCanonicalName();

    public static final String REQUEST_SHOW_GROUP_CHANNELS = "REQUEST_SHOW_GROUP_CHANNELS";
    public static final String REQUEST_SHOW_GROUP_CHANNEL_POSTS = "REQUEST_SHOW_GROUP_CHANNEL_POSTS";
    public static final String REQUEST_SOURCE_FROM = "REQUEST_SOURCE_FROM";
    /**
     * Its value matches the "REQUEST_SOURCE_VIEW" key the fragment writes when it opens the posts
     * screen, so the selected main function travels under one key between screens.
     */
    public static final String REQUEST_SOURCE_MAIN_FUNCTION = "REQUEST_SOURCE_VIEW";
    public static final String REQUEST_OPEN_BY_BULLETIN = "REQUEST_OPEN_BY_BULLETIN";


    private ChannelFragment fragment;
    private ChannelPresenter presenter;
    private Context mContext;
    private GroupDto currentGroupDto;
    private ChannelContract.ChannelRequestSource channelRequestSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.channel_act);

        // The fragment manager restores an existing fragment after a configuration change, so a
        // new one is created and added only when the frame is empty; the presenter is rebuilt
        // either way.
        fragment = (ChannelFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {

            fragment = ChannelFragment.newInstance();

            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create presenter
        presenter = new ChannelPresenter(fragment, mContext);

        // Check the intent
        handleIntent(getIntent());

        Log.d(TAG, ChannelActivity.class.getSimpleName() + " task Id: " + getTaskId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same handling as onCreate on the new intent's extras, reusing the fragment and
        // presenter built there.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        // Both the group and the request source are required; without either, the intent is logged
        // and ignored, and the fragment and presenter are left untouched.
        if (intent.getSerializableExtra(REQUEST_SHOW_GROUP_CHANNELS) == null || intent.getSerializableExtra(REQUEST_SOURCE_FROM) == null) {
            Log.wtf(TAG, "handleIntent: Parameters 'REQUEST_SHOW_GROUP_CHANNELS' and 'REQUEST_SOURCE_FROM' should be provided!");
            return;
        }

        // Falls back to FUNCTION_EXPLORE when no main function is given; the fragment uses this
        // value to highlight its bar and passes it on to the posts screen.
        MainFunctionView.Function source = MainFunctionView.Function.FUNCTION_EXPLORE;
        if (intent.getSerializableExtra(REQUEST_SOURCE_MAIN_FUNCTION) != null) {
            source = (MainFunctionView.Function) intent.getSerializableExtra(REQUEST_SOURCE_MAIN_FUNCTION);
        }

        fragment.setFromMainFunction(source);

        currentGroupDto = Preconditions.checkNotNull((GroupDto) intent.getSerializableExtra(REQUEST_SHOW_GROUP_CHANNELS));

        // init runs before openChannel, so a channel given through
        // REQUEST_SHOW_GROUP_CHANNEL_POSTS is opened only after the presenter has its group,
        // source and triggering bulletin, which may be null.
        if (currentGroupDto != null) {
            presenter.init(currentGroupDto, (ChannelContract.ChannelRequestSource) intent.getSerializableExtra(REQUEST_SOURCE_FROM), (BulletinDto) intent.getSerializableExtra(REQUEST_OPEN_BY_BULLETIN));
        }

        ChannelDto targetChannel = (ChannelDto) intent.getSerializableExtra(REQUEST_SHOW_GROUP_CHANNEL_POSTS);
        if (targetChannel != null) {
            presenter.openChannel(targetChannel);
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
        presenter.start();
    }

    @Override
    protected void onStop() {
        // The presenter is destroyed before super.onStop and started again in onStart, so each
        // visible period gets one start and one destroy.
        presenter.destroy();
        super.onStop();
    }
}
