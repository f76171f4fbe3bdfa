/*
 * Shows the "today" post feed and sends the user's taps to other screens. onCreate subscribes to
 * LiveData streams on a TodayViewModel. These streams stop the refresh spinner, build or refill
 * the list adapter, append paged posts, and launch post, group, channel, campaign or domain
 * screens. The observers read binding, which is set in onCreateView. Because each observer is tied
 * to this fragment's lifecycle, it only receives values once the fragment has started. onResume
 * triggers a post refresh and a bulletin fetch. Bulletin taps handled by the base class come back
 * through the open* and log* overrides and go into the same view model. openDomainGroup stores a
 * keyword in the view model, and the group-opening observer reads it and then clears it.
 */
package com.dorrorio.avengers.today;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnnounceFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.databinding.TodayFragBinding;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.notify.DorrorioLoadMoreView;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.posts.PostsActivity;

import java.util.List;

/**
 * Listens for taps on whole list rows, for taps on child views inside rows, and for selections on
 * the bottom function bar.
 */
public class TodayFragment extends AnnounceFragment implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        MainFunctionView.OnFunctionSelectedListener {

    private static final String TAG = "TodayFragment";

    /**
     * Set in onCreate from the host activity's provider, so it lives as long as the activity
     * rather than this fragment.
     */
    private TodayViewModel viewModel;
    /**
     * Set in onCreateView; every observer and lifecycle override below reads it.
     */
    private TodayFragBinding binding;

    public TodayFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getActivity() means any other fragment of the same activity that asks for
        // TodayViewModel gets this same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(TodayViewModel.class);
        // The success, empty and no-group statuses only stop the pull-to-refresh spinner.
        // LOAD_MORE_END tells the adapter that no further pages exist, so it stops asking. Any
        // other status is ignored.
        viewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_GOT_TODAY_POST_SUCCESS:
                    binding.swipeRefreshLayout.setRefreshing(false);
                    break;
                case DATA_STATUS_GOT_EMPTY_TODAY_POST:
                    binding.swipeRefreshLayout.setRefreshing(false);
                    break;
                case DATA_STATUS_NO_GROUP:
                    binding.swipeRefreshLayout.setRefreshing(false);
                    break;
                case DATA_STATUS_LOAD_MORE_END:
                    ((TodayPostAdapter) binding.postList.getAdapter()).loadMoreEnd();
                    break;
            }
        });
        // Opens the posts screen for the channel the view model chose, tagged as coming from
        // Today. checkNotNull throws NullPointerException if a null channel is emitted.
        viewModel.getTargetChannelLiveData().observe(this, channelDto -> {
            Intent intent = new Intent(mContext, PostsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL", Preconditions.checkNotNull(channelDto));
            bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_TODAY);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        // The first emission builds the adapter and wires its listeners, load-more view, empty
        // view and layout manager. Later emissions only swap the data through setNewData, so the
        // wiring is done once.
        viewModel.getTodayPostsLiveData().observe(this, postDtos -> {
            if (binding.postList.getAdapter() == null) {
                TodayPostAdapter todayPostAdapter = new TodayPostAdapter(postDtos);
                todayPostAdapter.setOnItemClickListener(this);
                todayPostAdapter.setOnItemChildClickListener(this);
                todayPostAdapter.setLoadMoreView(new DorrorioLoadMoreView());
                // Reaching the list end calls loadMorePost. The next page comes back through the
                // additional-post stream, and the end of paging arrives as
                // DATA_STATUS_LOAD_MORE_END.
                todayPostAdapter.setOnLoadMoreListener(() -> viewModel.loadMorePost(), binding.postList);

                // The adapter shows this view when the list is empty; its button opens the explore
                // screen.
                View emptyView = View.inflate(mContext, R.layout.track_empty_view, null);
                emptyView.findViewById(R.id.addTrack).setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), ExploreActivity.class);
                    startActivity(intent);
                });
                todayPostAdapter.setEmptyView(emptyView);
                binding.postList.setLayoutManager(new LinearLayoutManager(mContext));
                binding.postList.setAdapter(todayPostAdapter);
            } else {
                ((TodayPostAdapter) binding.postList.getAdapter()).setNewData(postDtos);
            }
        });

        // Appends the page, then calls loadMoreComplete so the adapter clears its loading footer
        // and can request the next page.
        viewModel.getAdditionalPostListLiveData().observe(this,
                postDtos -> {
                    ((TodayPostAdapter) binding.postList.getAdapter()).addData(postDtos);
                    ((TodayPostAdapter) binding.postList.getAdapter()).loadMoreComplete();
                });

        // Picks one of three routes. If a keyword is set (openDomainGroup sets it for bulletins),
        // it opens DomainActivity with the keyword. Otherwise, if the group's present has both a
        // parameter and a pattern, it opens DomainActivity without one. Otherwise it opens
        // ChannelActivity with the group itself.
        viewModel.getGroupToOpenLiveData().observe(this, openGroupData -> {
            if (!Strings.isNullOrEmpty(viewModel.getKeyWord())) {
                Intent intent = new Intent(mContext, DomainActivity.class);
                Bundle bundle = new Bundle();
                // DomainActivity takes a RecommendationGroupDto, so the group's fields are copied
                // over one by one. recommendationBackgroundImage reuses the group's
                // backgroundImage, and campaignId stays null.
                RecommendationGroupDto recommendationGroupDto = new RecommendationGroupDto();
                recommendationGroupDto.recommendationBackgroundImage = openGroupData.getGroupDto().backgroundImage;
                recommendationGroupDto.campaignId = null;

                recommendationGroupDto.groupId = openGroupData.getGroupDto().groupId;
                recommendationGroupDto.newGroup = openGroupData.getGroupDto().newGroup;
                recommendationGroupDto.name = openGroupData.getGroupDto().name;
                recommendationGroupDto.password = openGroupData.getGroupDto().password;
                recommendationGroupDto.subject = openGroupData.getGroupDto().subject;
                recommendationGroupDto.description = openGroupData.getGroupDto().description;
                recommendationGroupDto.type = openGroupData.getGroupDto().type;
                recommendationGroupDto.backgroundImage = openGroupData.getGroupDto().backgroundImage;
                recommendationGroupDto.style = openGroupData.getGroupDto().style;
                recommendationGroupDto.ownerInstallationId = openGroupData.getGroupDto().ownerInstallationId;
                recommendationGroupDto.present = openGroupData.getGroupDto().present;

                bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", Preconditions.checkNotNull(recommendationGroupDto));
                // The bulletin is attached only when the open came from a bulletin, not from a tap
                // on a post's group name.
                if (openGroupData.getOpenGroupAction() == TodayViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP) {
                    bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", getBulletinDto());
                }
                if (!Strings.isNullOrEmpty(viewModel.getKeyWord())) {
                    bundle.putString("REQUEST_DOMAIN_SEARCH_KEYWORD", viewModel.getKeyWord());
                }
                // Clearing the keyword makes a later open from a post's group name skip this
                // domain branch.
                viewModel.setKeyWord(null);
                bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION", MainFunctionView.Function.FUNCTION_TODAY);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // All three must be non-null for the domain screen; if any one is missing, the
                // group opens as a channel list.
                if (openGroupData.getGroupDto().present != null
                        && openGroupData.getGroupDto().present.parameter != null
                        && openGroupData.getGroupDto().present.pattern != null) {
                    Intent intent = new Intent(mContext, DomainActivity.class);
                    Bundle bundle = new Bundle();
                    RecommendationGroupDto recommendationGroupDto = new RecommendationGroupDto();
                    recommendationGroupDto.recommendationBackgroundImage = openGroupData.getGroupDto().backgroundImage;
                    recommendationGroupDto.campaignId = null;

                    recommendationGroupDto.groupId = openGroupData.getGroupDto().groupId;
                    recommendationGroupDto.newGroup = openGroupData.getGroupDto().newGroup;
                    recommendationGroupDto.name = openGroupData.getGroupDto().name;
                    recommendationGroupDto.password = openGroupData.getGroupDto().password;
                    recommendationGroupDto.subject = openGroupData.getGroupDto().subject;
                    recommendationGroupDto.description = openGroupData.getGroupDto().description;
                    recommendationGroupDto.type = openGroupData.getGroupDto().type;
                    recommendationGroupDto.backgroundImage = openGroupData.getGroupDto().backgroundImage;
                    recommendationGroupDto.style = openGroupData.getGroupDto().style;
                    recommendationGroupDto.ownerInstallationId = openGroupData.getGroupDto().ownerInstallationId;
                    recommendationGroupDto.present = openGroupData.getGroupDto().present;

                    bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", Preconditions.checkNotNull(recommendationGroupDto));
                    bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION", MainFunctionView.Function.FUNCTION_TODAY);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // This is the channel-list route. It passes the group as is, plus markers
                    // saying the request came from Today's posts.
                    Intent intent = new Intent(mContext, ChannelActivity.class);
                    Bundle bundle = new Bundle();
                    if (openGroupData.getOpenGroupAction() == TodayViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP) {
                        bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", getBulletinDto());
                    }
                    bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", Preconditions.checkNotNull(openGroupData.getGroupDto()));
                    bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_TODAY);
                    bundle.putSerializable("REQUEST_SOURCE_FROM", ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_TODAY_POST);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The announcement is shown only when the response exists and holds at least one event.
        viewModel.getBulletinResponseLiveData().observe(this, bulletinResponseDto -> {
            if (bulletinResponseDto != null && !bulletinResponseDto.events.isEmpty()) {
                showAnnounce(bulletinResponseDto);
            }
        });
        // This fires after logBulletinClicked asks for the bulletin's group. It logs the bulletin
        // click together with whether the user is subscribed to that group.
        viewModel.getBulletinGroupLiveData().observe(this,
                group -> viewModel.logClickBulletin(getAnalyticsLogger(), getBulletinDto(), group.isSubscribed()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.today_frag, container, false);
        binding.mainFunction.addFunctionSelectedListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh reloads posts; the status observer in onCreate stops the spinner when
        // the result arrives.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshPosts(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it reloads posts, marks Today as selected in the
        // function bar and fetches bulletins.
        viewModel.refreshPosts(false);
        binding.mainFunction.setFunctionSelected(MainFunctionView.Function.FUNCTION_TODAY);
        viewModel.getBulletins();
    }

    @Override
    protected ViewGroup getNetworkStatusView() {
        // Tells the base class which container to use for the network status display.
        return binding.networkStatus;
    }

    @Override
    protected ViewGroup getAnnouncementView() {
        // Tells the base class which container holds announcements; showAnnounce fills it.
        return binding.announceView;
    }

    @Override
    protected void openCampaign(String campaignId) {
        Bundle bundle = new Bundle();
        // A null campaign id throws NullPointerException before any activity is started.
        bundle.putString("REQUEST_CAMPAIGN_ID", Preconditions.checkNotNull(campaignId));
        Intent intent = new Intent(mContext, CampaignActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void openNormalGroup(String groupId) {
        // OPEN_BULLETIN_GROUP makes the group observer attach the current bulletin to the screen
        // it opens.
        viewModel.openGroupById(TodayViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP, groupId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // These ids are the ones the adapter registers with addOnClickListener in convert; any
        // other id is ignored.
        switch (view.getId()) {
            case R.id.shareLayout:
                String shareString = String.format("::%s::\n%s%s",
                        ((PostDto) adapter.getItem(position)).title,
                        "http://share.example/share?id=",
                        ((PostDto) adapter.getItem(position)).id);
                Log.d(TAG, "onShareThroughSystem: " + shareString);
                // Offer only the share targets listed in post_share_path
                List<Intent> targetedShareIntents = Lists.newArrayList();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Finds every activity that accepts plain-text ACTION_SEND. Only those whose
                // package name contains an entry of post_share_path get a targeted intent carrying
                // the share text.
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
                if (!resInfo.isEmpty()) {
                    String[] shareAppName = mContext.getResources().getStringArray(R.array.post_share_path);
                    for (ResolveInfo info : resInfo) {
                        String packageName = info.activityInfo.packageName;
                        Log.i("Package Name", packageName);
                        for (String name : shareAppName) {
                            if (packageName.contains(name)) {
                                Intent targetedShare = new Intent();
                                targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                                targetedShare.setAction(Intent.ACTION_SEND);
                                targetedShare.setType("text/plain");
                                targetedShare.putExtra(Intent.EXTRA_TEXT, shareString);
                                targetedShare.setPackage(packageName);
                                targetedShareIntents.add(targetedShare);
                            }
                        }
                    }
                    if (!targetedShareIntents.isEmpty()) {
                        Log.d(TAG, "Have Intent");
                        // The first targeted intent becomes the chooser's main target, and the
                        // rest are offered as extra entries through EXTRA_INITIAL_INTENTS. If no
                        // activity accepts the send at all, nothing opens and no toast shows.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), mContext.getResources().getString(R.string.post_post_list_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                        mContext.startActivity(chooserIntent);
                    } else {
                        Toast.makeText(mContext, R.string.post_post_list_share_no_target_app, Toast.LENGTH_SHORT).show();
                    }
                }
                // The share click is logged whichever way the chooser step went.
                viewModel.logDorrorioCenterShareClick(getAnalyticsLogger(), (PostDto) adapter.getItem(position));
                break;
            case R.id.groupName:
                // OPEN_GROUP opens the group without attaching a bulletin.
                viewModel.openGroupById(TodayViewModel.OpenGroupAction.OPEN_GROUP, ((PostDto) adapter.getItem(position)).groupId);
                viewModel.logDorrorioCenterGroupClick(getAnalyticsLogger(), (PostDto) adapter.getItem(position));
                break;
            // The group icon and the channel name both open the post's channel.
            case R.id.groupIcon:
            case R.id.channelName:
                viewModel.openPostChannel(((PostDto) adapter.getItem(position)).groupId, ((PostDto) adapter.getItem(position)).channelId);
                viewModel.logDorrorioCenterChannelClick(getAnalyticsLogger(), (PostDto) adapter.getItem(position));
                break;
            // A tap on the post text is handled the same as a tap on the row.
            case R.id.postContent:
                handleClickPost((PostDto) adapter.getItem(position));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: position = " + position);
        handleClickPost((PostDto) adapter.getItem(position));
    }

    /**
     * Chooses a target in priority order: the post's action link, then a YouTube watch URL built
     * from youtubeItemId, then the post's channel. Any exception while building or starting a link
     * intent is logged and dropped. A click is logged for analytics only when the action link
     * opens.
     */
    private void handleClickPost(PostDto postDto) {
        if (!Strings.isNullOrEmpty(postDto.actionLinkUrl)) {
            try {
                Log.d(TAG, "onItemClick: openPostLink");
                Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, postDto.actionLinkUrl);
                startActivity(intent);
                viewModel.logDorrorioCenterPostClick(getAnalyticsLogger(), postDto);
            } catch (Exception e) {
                Log.e(TAG, "openPostLink: ", e);
            }
        } else if (!Strings.isNullOrEmpty(postDto.youtubeItemId)) {
            try {
                Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, String.format("https://www.youtube.com/watch?v=%s", postDto.youtubeItemId));
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "openPostYoutubeLink: ", e);
            }
        } else {
            viewModel.openPostChannel(postDto.groupId, postDto.channelId);
        }
    }

    @Override
    protected void openDomainGroup(String entityId, @Nullable String pattern, String parameter) {
        // Storing the parameter as the keyword makes the group observer take the domain route and
        // pass it along as the search keyword; pattern is not used.
        viewModel.setKeyWord(parameter);
        viewModel.openGroupById(TodayViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP, entityId);
    }

    @Override
    protected void logCloseBulletin(BulletinDto bulletinDto) {
        viewModel.logCloseBulletin(getAnalyticsLogger(), bulletinDto);
    }

    @Override
    protected void logBulletinClicked(BulletinDto bulletinDto) {
        // Only fetches the bulletin's group; the click is logged in the group observer in onCreate
        // once the group arrives.
        viewModel.getBulletinGroup(bulletinDto.parameter.id);
    }

    @Override
    public void onFunctionSelected(MainFunctionView.Function function) {
        // FUNCTION_TODAY is not handled because this screen is Today. CLEAR_TOP brings an existing
        // instance of the target activity forward and removes the activities above it in the task.
        switch (function) {
            case FUNCTION_EXPLORE:
                Intent exploreIntent = new Intent(mContext, ExploreActivity.class);
                exploreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(exploreIntent);
                break;
            case FUNCTION_NOTIFY:
                Intent notifyIntent = new Intent(mContext, NotifyActivity.class);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notifyIntent);
                break;
            case FUNCTION_MINE:
                Intent mineIntent = new Intent(mContext, MineActivity.class);
                mineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mineIntent);
                break;
        }
    }
}
