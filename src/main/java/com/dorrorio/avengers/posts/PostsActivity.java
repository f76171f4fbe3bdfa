/*
 * Shows the posts of one channel, driven by a PostsViewModel. onCreate binds the layout,
 * initialises the view model with the cached service and observes two live data streams: one sets
 * a network flag on the binding, the other shows or hides a busy mask. It then passes the
 * launching intent to handleIntent, which onNewIntent also calls. handleIntent reads the channel
 * and its related extras and hands them to initChannelState. On back, a just-created channel opens
 * DomainActivity with a group copied from the current channel, and this screen finishes.
 */
package com.dorrorio.avengers.posts;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.databinding.PostsActBinding;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

public class PostsActivity extends BaseActivity {
    private static final String TAG = PostsActivity.class.getCanonicalName();
    /**
     * Intent extra keys read by handleIntent; the key on the next lines for the source function
     * has the value "REQUEST_SOURCE_VIEW".
     */
    public static final String REQUEST_DOMAIN_RECOMMENDED = "REQUEST_DOMAIN_RECOMMENDED";
    public static final String REQUEST_DOMAIN_JUST_CREATE = "REQUEST_DOMAIN_JUST_CREATE";
    public static final String REQUEST_SOURCE_MAIN_FUNCTION = "REQUEST_SOURCE_VIEW";
    public static final String REQUEST_SHOW_CHANNEL_POSTS_CHANNEL = "REQUEST_SHOW_CHANNEL_POSTS_CHANNEL";
    public static final String REQUEST_SHOW_CHANNEL_POSTS_STICK_TO_TOP_POST_ID = "REQUEST_SHOW_CHANNEL_POSTS_STICK_TO_TOP_POST_ID";

    private PostsViewModel viewModel;
    private PostsActBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.posts_act);
        // ViewModelProviders keeps the same view model across configuration changes, so init runs
        // again on the retained instance after each recreation.
        viewModel = ViewModelProviders.of(this).get(PostsViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());
        // These observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.getNetworkStateLiveData().observe(this, hasNetwork -> {
            binding.setHasNetwork(hasNetwork);

        });

        viewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            // Only DATA_STATUS_PROCESSING shows the mask; every other status dismisses it.
            switch (dataStatus) {
                case DATA_STATUS_PROCESSING:
                    showBusyMask();
                    break;
                default:
                    dismissBusyMask();
                    break;
            }
        });


        // The launching intent is handled here; intents that arrive later go through onNewIntent.
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launching intent after this.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent without a channel extra is ignored and leaves the view model's channel state
        // unchanged.
        if (intent.getSerializableExtra(REQUEST_SHOW_CHANNEL_POSTS_CHANNEL) != null) {
            // When no source function is given it defaults to FUNCTION_EXPLORE.
            MainFunctionView.Function sourceView = intent.getSerializableExtra(REQUEST_SOURCE_MAIN_FUNCTION) != null ?
                    (MainFunctionView.Function) intent.getSerializableExtra(REQUEST_SOURCE_MAIN_FUNCTION) :
                    MainFunctionView.Function.FUNCTION_EXPLORE;
            ChannelDto channelDto = (ChannelDto) Preconditions.checkNotNull(intent.getSerializableExtra(REQUEST_SHOW_CHANNEL_POSTS_CHANNEL));
            // This may be null when the extra is absent; both flags below default to false.
            String stickToTopPostId = intent.getStringExtra(REQUEST_SHOW_CHANNEL_POSTS_STICK_TO_TOP_POST_ID);
            boolean justCreated = intent.getBooleanExtra(REQUEST_DOMAIN_JUST_CREATE, false);
            boolean fromRecommended = intent.getBooleanExtra(REQUEST_DOMAIN_RECOMMENDED, false);
            viewModel.initChannelState(sourceView, channelDto, stickToTopPostId, justCreated, fromRecommended);
        }
    }

    @Override
    public void onBackPressed() {

        // A just-created group goes back to its domain page instead of the previous screen
        if (viewModel.isJustCreate()) {
            Intent intent = new Intent(this, DomainActivity.class);
            Bundle bundle = new Bundle();
            RecommendationGroupDto recommendationGroupDto = new RecommendationGroupDto();
            // Requires the current channel live data to hold a channel with a non-null group, or
            // this throws a NullPointerException.
            recommendationGroupDto.recommendationBackgroundImage = viewModel.getCurrentChannelLiveData().getValue().group.backgroundImage;
            recommendationGroupDto.campaignId = null;
            recommendationGroupDto.newGroup = viewModel.getCurrentChannelLiveData().getValue().group.newGroup;
            recommendationGroupDto.groupId = viewModel.getCurrentChannelLiveData().getValue().group.groupId;
            recommendationGroupDto.name = viewModel.getCurrentChannelLiveData().getValue().group.name;
            recommendationGroupDto.password = viewModel.getCurrentChannelLiveData().getValue().group.password;
            recommendationGroupDto.subject = viewModel.getCurrentChannelLiveData().getValue().group.subject;
            recommendationGroupDto.description = viewModel.getCurrentChannelLiveData().getValue().group.description;
            recommendationGroupDto.type = viewModel.getCurrentChannelLiveData().getValue().group.type;
            recommendationGroupDto.backgroundImage = viewModel.getCurrentChannelLiveData().getValue().group.backgroundImage;
            recommendationGroupDto.style = viewModel.getCurrentChannelLiveData().getValue().group.style;
            recommendationGroupDto.ownerInstallationId = viewModel.getCurrentChannelLiveData().getValue().group.ownerInstallationId;
            recommendationGroupDto.present = viewModel.getCurrentChannelLiveData().getValue().group.present;
            // The extras use literal key strings, which must match the keys that DomainActivity
            // reads.
            bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", Preconditions.checkNotNull(recommendationGroupDto));
            bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION", MainFunctionView.Function.FUNCTION_EXPLORE);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing here means back from the domain page does not return to this posts screen.
            finish();
        } else{
            // Any channel that was not just created gets the default back behaviour.
            super.onBackPressed();
        }
    }
}
