/*
 * Renders one group's channel screen and forwards user actions to the presenter. The screen has a
 * header showing the group's name, description, subject, image and a subscribe or unsubscribe
 * button, a child list fragment of channels, a swipe-to-refresh that reloads the group, and a main
 * function bar for jumping to other sections. The presenter drives it through the View methods,
 * and showGroupDetails sets the currentGroup that refresh and the subscribe buttons later need.
 * Channel list callbacks become presenter calls plus analytics events, and a channel with no
 * subscription first goes through a dialog offering follow or notify.
 */
package com.dorrorio.avengers.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.channel.view.ChannelRecyclerViewFragment;
import com.dorrorio.avengers.channel.view.ChannelSubscribedDialog;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.ConnectivityStatusFragment;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.GroupSubscribedDialog;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.today.TodayActivity;

import java.util.List;

public class ChannelFragment extends ConnectivityStatusFragment implements ChannelContract.View, ChannelRecyclerViewFragment.ChannelRecyclerListener, MainFunctionView.OnFunctionSelectedListener {

    public static final String TAG = ChannelFragment.class.getCanonicalName();
    /**
     * Clears a TextView; it is applied to the three header texts so the layout's text is not shown
     * before showGroupDetails fills them.
     */
    static final ButterKnife.Action<TextView> CLEAR_TEXT = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(@NonNull TextView view, int index) {
            view.setText("");
        }
    };

    @BindView(R.id.mGroupName)
    TextView mGroupName;

    @BindView(R.id.mGroupDescription)
    TextView mGroupDescription;

    @BindView(R.id.mGroupSubject)
    TextView mGroupSubject;

    @BindView(R.id.mGroupThumbnail)
    ImageView mGroupThumbnail;

    @BindView(R.id.mGroupSubscribe)
    Button mGroupSubscribe;

    @BindView(R.id.mGroupUnsubscribe)
    Button mGroupUnsubscribe;

    @BindView(R.id.mainFunction)
    MainFunctionView mainFunction;

    @BindView(R.id.mSwipeRefresh)
    VerticalSwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.mNetworkStatus)
    LinearLayout mNetworkStatus;

    @BindView(R.id.mHeaderSection)
    RelativeLayout mHeaderSection;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    private Unbinder unbinder;
    private boolean viewReady;
    /**
     * Used for the group thumbnail: a loading image until the picture arrives, a failure image if
     * it cannot load, center-cropped and with no animation.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.img_loading)
            .error(R.mipmap.img_reading_failure)
            .centerCrop()
            .dontAnimate();


    /**
     * Set by showGroupDetails and showGroupSubscribed and null until then; while null, a refresh
     * only stops its indicator and the subscribe buttons fail their null check.
     */
    private GroupDto currentGroup;
    private ChannelContract.Presenter mPresenter;
    private ChannelRecyclerViewFragment channelRecyclerViewFragment;
    private GroupSubscribedDialog groupSubscribedDialog;
    private ChannelSubscribedDialog channelSubscribedDialog;

    //
    // Current main function: used to navigate to target page
    //
    private MainFunctionView.Function sourceFunction = MainFunctionView.Function.FUNCTION_EXPLORE;


    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.channel_frag, container, false);
        unbinder = ButterKnife.bind(this, root);

        // One transaction is opened, but it is committed only when a new list fragment has to be
        // added.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        groupSubscribedDialog = new GroupSubscribedDialog(mContext);

        // The list fragment already in the placeholder is reused; a fresh one is added only when
        // none exists. This reference is what showGroupChannels and the header click act on.
        channelRecyclerViewFragment = (ChannelRecyclerViewFragment) getChildFragmentManager().findFragmentById(R.id.mChannelListFragmentPlaceHolder);
        if (channelRecyclerViewFragment == null) {
            channelRecyclerViewFragment = ChannelRecyclerViewFragment.newInstance();
            ft.add(R.id.mChannelListFragmentPlaceHolder, channelRecyclerViewFragment);
            ft.addToBackStack("A");
            ft.commit();
        }

        //
        // Clear header texts
        //
        ButterKnife.apply(Lists.newArrayList(mGroupDescription, mGroupName, mGroupSubject), CLEAR_TEXT);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the header scrolls the channel list back to the top, passing true to
        // scrollToTop.
        mHeaderSection.setOnClickListener(e -> {
            if (channelRecyclerViewFragment != null) {
                channelRecyclerViewFragment.scrollToTop(true);
            }
        });

        // Both buttons stay hidden until showGroupDetails knows the subscription state and reveals
        // one of them.
        mGroupSubscribe.setVisibility(View.GONE);
        mGroupUnsubscribe.setVisibility(View.GONE);

        // Shown by onSubscribeChannel for a channel with no subscription. Follow calls
        // setChannelNotification with false, notify calls subscribeChannel and the bulletin
        // logging, and each choice logs its own analytics event.
        channelSubscribedDialog = new ChannelSubscribedDialog(mContext) {
            @Override
            public void onFollowChannelClicked(ChannelDto channel) {
                Log.d(TAG, "onFollowChannelClicked: " + channel.name);
                mPresenter.setChannelNotification(channel, false);
                getAnalyticsLogger().onFollowChannel(channel);
            }

            @Override
            public void onNotifyChannelClicked(ChannelDto channel) {
                Log.d(TAG, "onNotifyChannelClicked: " + channel.name);
                mPresenter.subscribeChannel(channel);
                mPresenter.logSubscribeIfChannelOpenByBulletin(getAnalyticsLogger());
                getAnalyticsLogger().onAddChannel(channel);
            }
        };

        mainFunction.addFunctionSelectedListener(this);

        // A pull reloads the channels of currentGroup; with no group yet, the indicator is stopped
        // at once because no showGroupChannels call will follow.
        mSwipeRefresh.setOnRefreshListener(() -> {
            if (currentGroup != null) {
                mPresenter.loadGroupChannels(currentGroup);
            } else {
                dismissRefreshIndicator();
            }
        });

        // verticalOffset is 0 when the app bar is fully expanded and negative once it starts
        // collapsing, so a pull can start a refresh only while the header is fully shown.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                mSwipeRefresh.setEnabled(true);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        });

        // Set last, after every view and listener above is in place, so the presenter sees true
        // only once the screen can be drawn into.
        viewReady = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding so that isViewReady reports false while the bound views are
        // being released.
        viewReady = false;
        unbinder.unbind();

        // The dismissal is posted to the UI thread only while the fragment is still attached,
        // because getActivity() is needed to post it.
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                if (channelSubscribedDialog != null && channelSubscribedDialog.isShowing()) {
                    channelSubscribedDialog.dismiss();
                }
            });
        }

        super.onDestroyView();
    }

    @Override
    protected ViewGroup getNetworkStatusParentView() {
        return mNetworkStatus;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-highlights the function this screen was opened from each time the fragment resumes.
        mainFunction.setFunctionSelected(sourceFunction);
    }

    @Override
    public void setPresenter(ChannelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showBusyMask(@Nullable String message) {
        super.showBusyMask(message);
    }

    @Override
    public void dismissBusyMask() {
        super.dismissBusyMask();
    }

    @Override
    public void showGroupChannels(GroupDto groupDto, List<ChannelDto> channels) {

        // Relies on channelRecyclerViewFragment having been assigned in onCreateView; the refresh
        // indicator is stopped whether the load came from a pull or from the presenter.
        channelRecyclerViewFragment.setData(groupDto, channels);

        // Stop the refresh indicator
        dismissRefreshIndicator();
    }

    @Override
    public void showChannelPost(ChannelDto channelDto) {
        // Show channel posts
        Intent channelPostsIntent = new Intent(mContext, PostsActivity.class);
        Bundle bundle = new Bundle();
        // The posts screen receives the channel and the current main function; a null channel
        // throws here, before the activity is started.
        bundle.putSerializable("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL", Preconditions.checkNotNull(channelDto));
        bundle.putSerializable("REQUEST_SOURCE_VIEW", sourceFunction);
        channelPostsIntent.putExtras(bundle);
        startActivity(channelPostsIntent);
    }

    @Override
    public void warnNoInternetConnection() {
        // A failed load also stops the refresh indicator; otherwise a pull would keep spinning
        // after the warning.
        super.warnNoInternetConnection();
        dismissRefreshIndicator();
    }

    @Override
    public void warnServerBusy() {
        super.warnServerBusy();
        dismissRefreshIndicator();
    }

    private void dismissRefreshIndicator() {
        // Also re-enables the swipe layout, even if the app bar listener had disabled it because
        // the header was collapsed.
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public boolean isViewReady() {
        return viewReady;
    }

    @Override
    public void showTutorial() {
        // Closes any dialog already held in the shared dialog field before replacing it; the
        // tutorial cannot be cancelled, and only OK stores the confirmation flag in
        // CoreSharedHelper.
        dismissDialog();
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .customView(R.layout.channel_tutorial_unsubscribe_layout, false)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((dialog, which) -> {
                    CoreSharedHelper.getInstance().setChannelTutorialConfirmed(true);
                }).show();
    }

    @Override
    public void showGroupDetails(GroupDto groupDto) {

        currentGroup = groupDto;

        // Guava's checkNotNull throws NullPointerException on a null group or a null bound view.
        mGroupName.setText(Preconditions.checkNotNull(groupDto).name);
        Preconditions.checkNotNull(mGroupDescription).setText(Preconditions.checkNotNull(groupDto).description);
        Preconditions.checkNotNull(mGroupSubject).setText(Preconditions.checkNotNull(groupDto).subject);

        // Exactly one of the two buttons is shown: unsubscribe for a subscribed group, subscribe
        // otherwise.
        if (currentGroup.isSubscribed()) {
            mGroupSubscribe.setVisibility(View.GONE);
            mGroupUnsubscribe.setVisibility(View.VISIBLE);
        } else {
            mGroupSubscribe.setVisibility(View.VISIBLE);
            mGroupUnsubscribe.setVisibility(View.GONE);
        }

        // Recommendation groups load their recommendation background image instead of the plain
        // background image; both use requestOptions.
        if (groupDto instanceof RecommendationGroupDto) {
            GlideApp.with(mContext)
                    .load(((RecommendationGroupDto) groupDto).recommendationBackgroundImage)
                    .apply(requestOptions)
                    .into(mGroupThumbnail);
        } else {
            GlideApp.with(mContext)
                    .load(groupDto.backgroundImage)
                    .apply(requestOptions)
                    .into(mGroupThumbnail);
        }
    }

    @Override
    public void showGroupSubscribed(GroupDto groupDto) {
        Log.d(TAG, "showGroupSubscribed: ");

        // Keeps the group passed in, dismisses the busy mask and any dialog, then shows the
        // subscribed dialog with the argument 1500 and logs the join as coming from the channel
        // screen.
        currentGroup = groupDto;
        super.dismissBusyMask();
        dismissDialog();
        groupSubscribedDialog.show(1500);
        getAnalyticsLogger().onJoinGroup(groupDto, AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_CHANNEL, AnalyticsLogger.Event.GroupAddPath.GROUP_ADD_PATH_FROM_GROUP);
    }

    @Override
    public void showGroupUnsubscribed(GroupDto groupDto) {
        Log.d(TAG, "showGroupUnsubscribed: ");
        getAnalyticsLogger().onUnJoinGroup(groupDto);
    }

    @Override
    public void showExit(GroupDto toBeExitedGroup, ChannelContract.ChannelRequestSource destination) {

        AnalyticsLogger.Event.GroupEnterPath path = null;

        // Each of the nine ChannelRequestSource values maps to one GroupEnterPath; a value outside
        // these would log a wtf and send a null path to onExitGroup. A null destination throws
        // before any mapping.
        switch (Preconditions.checkNotNull(destination)) {
            case CHANNEL_REQUEST_SOURCE_EXPLORE:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_EXPLORE;
                break;

            case CHANNEL_REQUEST_SOURCE_URL:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_LINK;
                break;

            case CHANNEL_REQUEST_SOURCE_QR_CODE:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_QR_CODE;
                break;

            case CHANNEL_REQUEST_SOURCE_PASSWORD:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_PASSPHRASE;
                break;

            case CHANNEL_REQUEST_SOURCE_EXTERNAL:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_EXTERNAL;
                break;

            case CHANNEL_REQUEST_SOURCE_MY_GROUP:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_MY_GROUP;
                break;

            case CHANNEL_REQUEST_SOURCE_CHANNEL:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_CHANNEL;
                break;

            case CHANNEL_REQUEST_SOURCE_TODAY:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_TODAY;
                break;

            case CHANNEL_REQUEST_SOURCE_TODAY_POST:
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_PUSH_POST;
                break;

            default:
                Log.wtf(TAG, "showExit: Unexpected channelRequestSource found!");
                break;
        }

        getAnalyticsLogger().onExitGroup(Preconditions.checkNotNull(toBeExitedGroup), path);
    }

    @OnClick(R.id.mBack)
    void exitChannelList() {
        // Routes the on-screen back button into the activity's onBackPressed instead of finishing
        // the activity here.
        getActivity().onBackPressed();
    }

    @Override
    public boolean handleBackPress() {
        // Notifies the presenter before finishing the activity, then returns true.
        mPresenter.onExit();
        getActivity().finish();
        return true;
    }

    @OnClick({R.id.mGroupSubscribe, R.id.mGroupUnsubscribe})
    void groupSubscribeAction(View v) {

        // One click handler serves both header buttons; currentGroup must already be set by
        // showGroupDetails or showGroupSubscribed, or checkNotNull throws.
        switch (v.getId()) {
            case R.id.mGroupSubscribe:
                mPresenter.subscribeGroupWithDefaultChannels(Preconditions.checkNotNull(currentGroup));
                break;
            case R.id.mGroupUnsubscribe:
                mPresenter.unsubscribeGroup(Preconditions.checkNotNull(currentGroup));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFunctionSelected(MainFunctionView.Function function) {

        // Each function opens its section's activity with an empty extras bundle; any other value
        // is ignored.
        switch (function) {
            case FUNCTION_EXPLORE:
                Intent globalExploreIntent = new Intent(mContext, ExploreActivity.class);
                Bundle bundleToExplore = new Bundle();
                globalExploreIntent.putExtras(bundleToExplore);
                startActivity(globalExploreIntent);
                break;
            case FUNCTION_NOTIFY:
                Intent notifyIntent = new Intent(mContext, NotifyActivity.class);
                Bundle bundleToNotify = new Bundle();
                notifyIntent.putExtras(bundleToNotify);
                startActivity(notifyIntent);
                break;
            case FUNCTION_TODAY:
                Intent todayIntent = new Intent(mContext, TodayActivity.class);
                Bundle bundleToToday = new Bundle();
                todayIntent.putExtras(bundleToToday);
                startActivity(todayIntent);
                break;
            case FUNCTION_MINE:
                Intent mineIntent = new Intent(mContext, MineActivity.class);
                Bundle bundleToMine = new Bundle();
                mineIntent.putExtras(bundleToMine);
                startActivity(mineIntent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onSubscribeChannel(ChannelDto channel) {
        // A channel with no subscription opens the follow-or-notify dialog; an already followed
        // channel is subscribed directly with an add-channel event; any other status does nothing.
        switch (channel.subscriptionStatus) {
            case CHANNEL_SUBSCRIPTION_STATUS_NONE:
                channelSubscribedDialog.show(channel);
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                getAnalyticsLogger().onAddChannel(channel);
                mPresenter.subscribeChannel(channel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnSubscribeChannel(ChannelDto channel) {
        // Logs against currentGroup, which is still null if neither showGroupDetails nor
        // showGroupSubscribed has run.
        getAnalyticsLogger().onUnFollowChannel(channel, currentGroup);
        mPresenter.unSubscribeChannel(channel);
    }

    @Override
    public void onEnableChannelNotification(ChannelDto channel) {
        mPresenter.setChannelNotification(channel, true);
    }

    @Override
    public void onDisableChannelNotification(ChannelDto channel) {
        // Enabling notifications logs no event, while disabling first logs a remove-channel event.
        getAnalyticsLogger().onRemoveChannel(channel);
        mPresenter.setChannelNotification(channel, false);
    }

    @Override
    public void onViewChannelPosts(ChannelDto channel) {
        // Leaves it to the presenter to decide what opening a channel does; this view only passes
        // on the non-null channel.
        mPresenter.openChannel(Preconditions.checkNotNull(channel));
    }

    @Override
    public void onShowOutLink(String outLink) {
        try {
            // Skips null or empty links and a link that is exactly two double quotes: "\"\""
            // (length 2) is skipped, while "\"a\"" (length 3) is opened. Any exception from
            // building the intent or starting the activity, such as no app being able to handle
            // it, is logged and swallowed.
            if (!Strings.isNullOrEmpty(outLink) && !(outLink.length() == 2 && outLink.startsWith("\"") && outLink.endsWith("\""))) {
                Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, outLink);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "onShowOutLink: ", e);
        }
    }

    //
    // Set main function view source
    //
    public void setFromMainFunction(MainFunctionView.Function source) {
        // Rejects null; the activity calls this from handleIntent before presenter init, and
        // onResume and showChannelPost use the value.
        this.sourceFunction = Preconditions.checkNotNull(source);
    }

    @Override
    protected void onNoInternetConnectionConfirmed() {
        // Confirming the no-connection warning closes the whole activity, not only this fragment.
        getActivity().finish();
    }
}
