/*
 * Shows one channel's posts list and its header controls, driven by a PostsViewModel that is
 * shared through the hosting activity. onCreate registers observers on the view model's live data
 * for function mode, load and delete results, the post list and the current channel, and builds
 * the channel-detail observer. onViewCreated attaches that observer, starts the first load and
 * wires clicks, pull-to-refresh, scroll and app-bar offset to view-model calls. Results come back
 * only through live data: a status can open the filter screen, finish the activity or update the
 * notification toggle. The observers write to `binding`, so they rely on the view created in
 * onCreateView.
 */
package com.dorrorio.avengers.posts;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.channel.view.ChannelSubscribedDialog;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.databinding.PostsFragBinding;
import com.dorrorio.avengers.domain.adapter.PostAdapter;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.today.TodayActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Serves as the post adapter's row and child click listener and as the main function bar's
 * selection listener.
 */
public class PostsFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MainFunctionView.OnFunctionSelectedListener {
    static final String TAG = PostsFragment.class.getCanonicalName();

    /**
     * Set in onCreateView and read by every observer and listener, so none of them may run before
     * a view exists.
     */
    PostsFragBinding binding;

    /**
     * Taken from the activity's provider, so it outlives this fragment's views and is shared with
     * other fragments of the same activity.
     */
    PostsViewModel viewModel;
    /**
     * Rebuilt on each onViewCreated for the start-hunt button and dismissed in onDestroyView if
     * still showing.
     */
    private ChannelSubscribedDialog channelSubscribedDialog;
    /**
     * Created at most once by the channel-detail observer; once it is non-null, the confirm dialog
     * is not shown again.
     */
    ChannelSubscribedDialog channelSubscribeNotificationDialog;
    /**
     * Kept as one instance so onViewCreated can remove it before observing it again.
     */
    private Observer<PostsViewModel.ChannelDetail> channelDetailObserver;

    /**
     * Removes every character in the class, which holds ASCII and full-width punctuation and the
     * space, then trims the result; for example "a.b c" becomes "abc". The pattern is compiled
     * again on each call.
     */
    public static String stringFilter(String params) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（） ——+|{}【】'；：”“'。，、？]");
        Matcher matcher = pattern.matcher(params);
        return matcher.replaceAll("").trim();
    }
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind the view model to UI
        viewModel = ViewModelProviders.of(this.getActivity()).get(PostsViewModel.class);
        viewModel.getMainFunctionModeLiveData().observe(this, new Observer<MainFunctionView.Function>() {
            @Override
            public void onChanged(@Nullable MainFunctionView.Function function) {
                // Highlights the selected entry of the bottom function bar whenever the mode
                // changes.
                binding.mainFunction.setFunctionSelected(function);
            }
        });

        viewModel.getDataStatusLiveData().observe(this, new Observer<PostsViewModel.DataStatus>() {
            @Override
            public void onChanged(@Nullable PostsViewModel.DataStatus dataStatus) {
                // Open and delete successes act on the UI; failure statuses are only logged.
                switch (dataStatus) {
                    case DATA_STATUS_LOAD_FILTER_CONFIG_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_LOAD_FILTER_CONFIG_SUCCESS");
                        // Navigates with the action id that PostsFragmentDirections also uses.
                        Navigation.findNavController(getView()).navigate(R.id.openFilterAction);
                        break;

                    case DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS");
                        // Expects the current channel to hold a value by the time this status
                        // arrives.
                        ChannelDto channelDto = viewModel.getCurrentChannelLiveData().getValue();
                        setNotificationButtonState(channelDto.subscriptionStatus);
                        break;

                    case DATA_STATUS_DELETE_HUNT_CHANNEL_FAIL:
                        Log.d(TAG, "onChanged: DATA_STATUS_DELETE_HUNT_CHANNEL_FAIL");
                        break;
                    case DATA_SET_CHANNEL_NOTIFICATION_STATE_FAIL:
                        Log.d(TAG, "onChanged: DATA_SET_CHANNEL_NOTIFICATION_STATE_FAIL");
                        break;
                    case DATA_STATUS_LOAD_FILTER_CONFIG_FAIL:
                        Log.d(TAG, "onChanged: DATA_STATUS_LOAD_FILTER_CONFIG_FAIL");
                        break;
                    case DATA_STATUS_DELETE_CHANNEL_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_DELETE_CHANNEL_SUCCESS");
                        // A successful delete leaves the channel, so the host activity is closed.
                        getActivity().finish();
                        break;
                    case DATA_STATUS_DELETE_CHANNEL_FAIL:
                        Log.d(TAG, "onChanged: DATA_STATUS_DELETE_CHANNEL_FAIL");
                        break;
                    case DATA_STATUS_DELETE_HUNT_CHANNEL_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_DELETE_HUNT_CHANNEL_SUCCESS");
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        });
        viewModel.getPostListLiveData().observe(this, new Observer<List<PostDto>>() {
            @Override
            public void onChanged(@Nullable List<PostDto> postDtos) {
                // Stops the pull-to-refresh spinner that a refresh started.
                binding.swipeRefreshLayout.setRefreshing(false);
                View view = View.inflate(mContext, R.layout.post_empty_view, null);
                // Each new list builds a fresh adapter and layout manager instead of updating the
                // old one; the empty-state layout is shown when the list has no rows.
                PostAdapter postAdapter = new PostAdapter(postDtos);
                postAdapter.setEmptyView(view);
                postAdapter.setOnItemChildClickListener(PostsFragment.this);
                postAdapter.setOnItemClickListener(PostsFragment.this);

                binding.postList.setLayoutManager(new LinearLayoutManager(mContext));
                binding.postList.setAdapter(postAdapter);
            }
        });
        viewModel.getCurrentChannelLiveData().observe(this, new Observer<ChannelDto>() {
            @Override
            public void onChanged(@Nullable ChannelDto channelDto) {
                // The header title is the channel name passed through stringFilter.
                binding.setChannelName(stringFilter(channelDto.name));
            }
        });
        channelDetailObserver = new Observer<PostsViewModel.ChannelDetail>() {
            @Override
            public void onChanged(@Nullable PostsViewModel.ChannelDetail channelBrowseState) {
                // An unsubscribed channel shows only the start-hunt button; otherwise the toggle
                // shows the status and the function bar appears. INVISIBLE keeps the hunt button's
                // layout space, GONE would not.
                if (channelBrowseState.getChannelDto().subscriptionStatus == ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_NONE) {
                    binding.startHuntButton.setVisibility(View.VISIBLE);
                    binding.mainFunction.setVisibility(View.GONE);
                    binding.notificationButton.setVisibility(View.GONE);
                } else {
                    binding.notificationButton.setVisibility(View.VISIBLE);
                    setNotificationButtonState(channelBrowseState.getChannelDto().subscriptionStatus);
                    binding.startHuntButton.setVisibility(View.INVISIBLE);
                    binding.mainFunction.setVisibility(View.VISIBLE);
                }
                // The toggle stays hidden while the confirm dialog is up. Each dialog button makes
                // it visible again. The dialog is shown once, not again for a new view.
                if (channelBrowseState.isShowNotificationConfirm() && channelSubscribeNotificationDialog == null) {
                    binding.notificationButton.setVisibility(View.GONE);
                    channelSubscribeNotificationDialog = new ChannelSubscribedDialog(mContext) {
                        @Override
                        public void onFollowChannelClicked(ChannelDto channel) {
                            Log.d(TAG, "onDeny: PostNotificationConfirmDialogFragment");
                            viewModel.setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED);
                            binding.notificationButton.setSelected(false);
                            viewModel.logCreateDomainWithNotification(getAnalyticsLogger(), false);
                            binding.notificationButton.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNotifyChannelClicked(ChannelDto channel) {
                            Log.d(TAG, "onAccept: PostNotificationConfirmDialogFragment");
                            binding.notificationButton.setSelected(true);
                            viewModel.logCreateDomainWithNotification(getAnalyticsLogger(), true);
                            binding.notificationButton.setVisibility(View.VISIBLE);
                        }
                    };
                    channelSubscribeNotificationDialog.show(channelBrowseState.getChannelDto(), false);

                }
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissals run on the UI thread, and only while the fragment is still attached, so no
        // dialog stays up after the view is gone.
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                if (channelSubscribedDialog != null && channelSubscribedDialog.isShowing()) {
                    channelSubscribedDialog.dismiss();
                }
                if (channelSubscribeNotificationDialog != null && channelSubscribeNotificationDialog.isShowing()) {
                    channelSubscribeNotificationDialog.dismiss();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.posts_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered again for every new view, so the latest channel detail is delivered to it.
        viewModel.getChannelDetailLiveData().removeObserver(channelDetailObserver);
        viewModel.getChannelDetailLiveData().observe(this, channelDetailObserver);
        // Requires the current channel to be set before the view is created; the title is filtered
        // as in the channel observer.
        binding.setChannelName(stringFilter(viewModel.getCurrentChannelLiveData().getValue().name));
        // false marks the first load; pull-to-refresh passes true.
        viewModel.loadChannelPosts(false);
        binding.mainFunction.addFunctionSelectedListener(this);
        // Restores the bar's selection from the stored mode, because the view is new.
        binding.mainFunction.setFunctionSelected(viewModel.getMainFunctionModeLiveData().getValue());

        binding.mFilterCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns as DATA_STATUS_LOAD_FILTER_CONFIG_SUCCESS, which opens the
                // filter screen.
                viewModel.getFilterConfigInfo();
            }
        });
        binding.mFilterExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getFilterConfigInfo();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and minus the scroll range when fully
                // collapsed; with a range of 300, i = -300 gives 300 - 300 = 0 and the collapsed
                // branch, while i = -120 takes the other branch.
                if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
                    //完全折叠
                    PostsFragment.this.binding.targetNameCollapsed.setVisibility(View.VISIBLE);
                    PostsFragment.this.binding.targetNameExpanded.setVisibility(View.GONE);
                    PostsFragment.this.binding.itemIcon.setVisibility(View.GONE);
                    // Only "gamesale" groups show a filter button, placed to match the collapsed
                    // header; "person" hides both, other values leave both unchanged, and a
                    // missing group parameter hides both.
                    if (viewModel.getCurrentChannelLiveData().getValue().group.present!=null
                    && viewModel.getCurrentChannelLiveData().getValue().group.present.parameter!=null) {
                        switch (viewModel.getCurrentChannelLiveData().getValue().group.present.parameter) {
                            case "gamesale":
                                PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.VISIBLE);
                                PostsFragment.this.binding.mFilterExpanded.setVisibility(View.GONE);
                                break;
                            case "person":
                                PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.GONE);
                                PostsFragment.this.binding.mFilterExpanded.setVisibility(View.GONE);
                                break;
                        }

                    }else {
                        PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.GONE);
                        PostsFragment.this.binding.mFilterExpanded.setVisibility(View.GONE);
                    }

                } else {
                    //未完全折叠
                    PostsFragment.this.binding.targetNameCollapsed.setVisibility(View.GONE);
                    PostsFragment.this.binding.targetNameExpanded.setVisibility(View.VISIBLE);
                    PostsFragment.this.binding.itemIcon.setVisibility(View.VISIBLE);
                    // Same rule as the collapsed branch, with the expanded filter button shown for
                    // "gamesale".
                    if (viewModel.getCurrentChannelLiveData().getValue().group.present!=null
                            && viewModel.getCurrentChannelLiveData().getValue().group.present.parameter!=null) {
                        switch (viewModel.getCurrentChannelLiveData().getValue().group.present.parameter) {
                            case "gamesale":
                                PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.GONE);
                                PostsFragment.this.binding.mFilterExpanded.setVisibility(View.VISIBLE);
                                break;
                            case "person":
                                PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.GONE);
                                PostsFragment.this.binding.mFilterExpanded.setVisibility(View.GONE);
                                break;
                        }

                    } else {
                        PostsFragment.this.binding.mFilterCollapsed.setVisibility(View.GONE);
                        PostsFragment.this.binding.mFilterExpanded.setVisibility(View.GONE);
                    }
                }

            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // true marks a refresh; the spinner is stopped by the post-list observer.
            viewModel.loadChannelPosts(true);

        });
        binding.backButton.setOnClickListener(view1 -> {
            getActivity().onBackPressed();
        });
        binding.notificationButton.setOnClickListener(view1 -> {
            // Flips between FOLLOWED and SUBSCRIBED in the view model; an unsubscribed channel
            // does nothing. The toggle's selected state is not changed here.
            switch (viewModel.getCurrentChannelLiveData().getValue().subscriptionStatus) {
                case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                    viewModel.setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED);
                    break;
                case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                    viewModel.setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED);
                    break;
                default:
                    break;
            }

        });

        binding.startHuntButton.setOnClickListener(view1 -> {
            // The dialog is assigned later in this method, but this runs only on a click, after
            // setup has finished.
            channelSubscribedDialog.show(viewModel.getCurrentChannelLiveData().getValue());
        });

        channelSubscribedDialog = new ChannelSubscribedDialog(mContext) {
            @Override
            public void onFollowChannelClicked(ChannelDto channel) {
                Log.d(TAG, "onFollowChannelClicked: " + channel.name);
                // Both choices record a status in the view model and send an analytics event for
                // the channel.
                viewModel.setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED);
                getAnalyticsLogger().onFollowChannel(channel);
            }

            @Override
            public void onNotifyChannelClicked(ChannelDto channel) {
                Log.d(TAG, "onNotifyChannelClicked: " + channel.name);
                viewModel.setChannelNotificationStatus(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED);
                getAnalyticsLogger().onAddChannel(channel);
            }
        };
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the extra actions panel; scrolling the list, share, cancel and unsubscribe
                // all close it again.
                binding.moreFunctionLayout.setVisibility(View.VISIBLE);
            }
        });
        binding.postList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                binding.moreFunctionLayout.setVisibility(View.GONE);
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here share only closes the panel; sharing a post goes through onItemChildClick.
                binding.moreFunctionLayout.setVisibility(View.GONE);
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.moreFunctionLayout.setVisibility(View.GONE);
            }
        });
        binding.unSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.moreFunctionLayout.setVisibility(View.GONE);
                // Channels whose group has a present parameter are removed with deleteHuntChannel,
                // the rest with deleteChannel; either success status finishes the activity.
                if (viewModel.getCurrentChannelLiveData().getValue().group.present!=null
                        && viewModel.getCurrentChannelLiveData().getValue().group.present.parameter!=null) {
                    viewModel.deleteHuntChannel();
                }else {
                    viewModel.deleteChannel();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data, so the cast holds only while it holds
        // PostDto items.
        PostDto postDto = (PostDto) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.mImageIndicator:
            case R.id.mImageThumbnailContainer:
            case R.id.mImageThumbnail:
                // A thumbnail opens the video when the post has a video id, otherwise the article.
                if(!Strings.isNullOrEmpty(postDto.youtubeItemId)){
                    openYoutubeVideo(postDto);
                }else {
                    openArticle(postDto);
                }
                break;
            case R.id.mPostContent:
            case R.id.mPostTitle:
                openArticle(postDto);
                break;
            case R.id.shareButton:
                // Text is the title framed by "::" on one line, then the share base address
                // followed by the post id on the next.
                String shareText = String.format("::%s::\n%s%s",Preconditions.checkNotNull(postDto).title,"http://share.postapp.example/share?id=",postDto.id);
                Log.d(TAG, "onShareThroughSystem: "+shareText);
                List<Intent> targetShareIntents = Lists.newArrayList();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Lists the activities that accept plain-text ACTION_SEND; if there are none, the
                // tap does nothing and no toast appears.
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                if (!resInfo.isEmpty()) {
                    String[] shareAppList = this.mContext.getResources().getStringArray(R.array.post_share_path);
                    for (ResolveInfo info : resInfo) {
                        String packageName = info.activityInfo.packageName;
                        Log.i("Package Name", packageName);
                        for (String item : shareAppList) {
                            // An app is offered only when its package name contains an entry of
                            // the post_share_path array.
                            if (packageName.contains(item)) {
                                Intent targetShareIntent = new Intent();
                                targetShareIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                                targetShareIntent.setAction(Intent.ACTION_SEND);
                                targetShareIntent.setType("text/plain");
                                targetShareIntent.putExtra(Intent.EXTRA_TEXT,shareText);
                                // 设置包名
                                targetShareIntent.setPackage(packageName);
                                targetShareIntents.add(targetShareIntent);
                            }
                        }
                    }

                    if (!targetShareIntents.isEmpty()) {
                        Log.d(TAG, "Have Intent");
                        // The first target becomes the chooser's main intent and is removed from
                        // the list, so it is not also listed among the initial intents.
                        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), this.mContext.getResources().getString(R.string.post_post_list_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
                        mContext.startActivity(chooserIntent);
                    } else {
                        // Apps could take plain text, but none matched the array.
                        Toast.makeText(mContext, R.string.post_post_list_share_no_target_app, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row itself opens the article.
        PostDto postDto = (PostDto) adapter.getData().get(position);
        openArticle(postDto);
    }

    /**
     * Unselected means followed without notifications, selected means subscribed, and an
     * unsubscribed channel hides the toggle.
     */
    private void setNotificationButtonState(final ChannelDto.ChannelSubscriptionStatus subscriptionStatus) {
        switch (subscriptionStatus) {
            case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                binding.notificationButton.setSelected(false);
                binding.notificationButton.setVisibility(View.VISIBLE);
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                binding.notificationButton.setSelected(true);
                binding.notificationButton.setVisibility(View.VISIBLE);
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_NONE:
                binding.notificationButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Tries the action link first, then the video id; with neither it only logs. A null post
     * throws from checkNotNull, and a failed start shows an error toast.
     */
    private void openArticle(PostDto postDto){
        if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(postDto).actionLinkUrl)) {
            try {
                startActivity(UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, postDto.actionLinkUrl));
            } catch (Exception e) {
                Log.e(TAG, "onOpenArticle: ", e);
                Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(postDto).youtubeItemId)) {

            openYoutubeVideo(postDto);
        } else {
            Log.d(TAG, "onOpenArticle: empty actionLinkUrl on post " + postDto.title);
        }
    }
    private void openYoutubeVideo(PostDto postDto){
        // Builds the video page URL from the id and opens it with ACTION_VIEW; a missing id or a
        // failed start shows the same error toast.
        if(!Strings.isNullOrEmpty(Preconditions.checkNotNull(postDto).youtubeItemId)){
            try {
                Uri url = Uri.parse(String.format("http://www.youtube.com/watch?v=%s", postDto.youtubeItemId));
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "onOpenYoutubeVideo: ", e);
                Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT)
                        .show();
            }
        }else {
            Log.d(TAG, "onOpenArticle: empty actionLinkUrl on post " + postDto.title);
            Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFunctionSelected(MainFunctionView.Function function) {
        // Each function starts its own activity; NOTIFY uses CLEAR_TOP so an existing instance in
        // the task is brought forward with activities above it cleared, while the others receive
        // an empty extras bundle.
        switch (function) {
            case FUNCTION_TODAY:
                Intent todayIntent = new Intent(mContext, TodayActivity.class);
                todayIntent.putExtras(new Bundle());
                startActivity(todayIntent);
                break;
            case FUNCTION_NOTIFY:
                Intent notifyIntent = new Intent(mContext, NotifyActivity.class);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notifyIntent);
                break;
            case FUNCTION_EXPLORE:
                Intent exploreIntent = new Intent(mContext, ExploreActivity.class);
                exploreIntent.putExtras(new Bundle());
                startActivity(exploreIntent);
                break;
            case FUNCTION_MINE:
                Intent mineIntent = new Intent(mContext, MineActivity.class);
                mineIntent.putExtras(new Bundle());
                startActivity(mineIntent);
                break;
        }
    }
}
