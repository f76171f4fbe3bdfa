/*
 * Drives the explore screen, a ViewPager with a recommendation list at page 0 and an all-groups
 * list at page 1, and wires header actions, swipe refresh, tab changes and list callbacks to an
 * ExploreContract.Presenter. The presenter answers through the show and warn methods, which fill
 * the child lists, stop the refresh indicator, open dialogs or start other activities with extras
 * in a Bundle. currentExploreType records the visible page and picks which list is reloaded on
 * resume, refresh and header tap. The AnnounceFragment bulletin hooks are implemented here by
 * routing them through the same presenter. mPresenter must be set through setPresenter before
 * onResume, which dereferences it.
 */
package com.dorrorio.avengers.explore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.AnnounceFragment;
import com.dorrorio.avengers.common.widget.GroupSubscribedDialog;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.explore.view.AbstractExploreRecyclerViewFragment;
import com.dorrorio.avengers.explore.view.AllGroupsRecyclerViewFragment;
import com.dorrorio.avengers.explore.view.RecommendRecyclerViewFragment;
import com.dorrorio.avengers.main.MainFragment;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.today.TodayActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.xiaopan.psts.PagerSlidingTabStrip;

public class ExploreFragment extends AnnounceFragment implements MainFunctionView.OnFunctionSelectedListener, ExploreContract.View, AbstractExploreRecyclerViewFragment.ExploreRecyclerListener {

    /**
     * Tag for the Log.d calls in this class; its value is MainFragment's class name, so these
     * messages appear under that name.
     */
    public static final String TAG = MainFragment.class.getName();

    /**
     * Serves a fixed list of page fragments by position, with the page count equal to the list
     * size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = null;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // The list is kept by reference, and its order fixes the page order that
            // onPageSelected reads as 0 and 1.
            fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end yields null rather than an IndexOutOfBoundsException.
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

    /**
     * Assigned only in setPresenter; nearly every callback dereferences it without a null check.
     */
    private ExploreContract.Presenter mPresenter;
    private Unbinder unbinder;
    private GroupSubscribedDialog groupSubscribedDialog;
    /**
     * Both ready flags are set to true by onViewReady and never reset here; the presenter reads
     * them through isRecommendationViewReady and isAllGroupViewReady.
     */
    private boolean recommendationViewReady;
    private boolean allGroupViewReady;
    /**
     * Starts on recommendation to match page 0, and changes only in onPageSelected.
     */
    private AbstractExploreRecyclerViewFragment.ExploreType currentExploreType = AbstractExploreRecyclerViewFragment.ExploreType.EXPLORE_TYPE_RECOMMENDATION;

    private RecommendRecyclerViewFragment<RecommendationGroupDto> recommendRecyclerViewFragment;
    private AllGroupsRecyclerViewFragment allGroupsRecyclerViewFragment;

    @BindView(R.id.mainFunction)
    MainFunctionView mainFunction;
    @BindView(R.id.mTabRecommend)
    RelativeLayout mTabRecommend;
    @BindView(R.id.mTabAllChannels)
    RelativeLayout mTabAllChannels;
    @BindView(R.id.networkStatusTool)
    LinearLayout mNetworkStatus;
    @BindView(R.id.swipeRefresh)
    VerticalSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mActionNormal)
    RelativeLayout mActionNormal;
    @BindView(R.id.mActionInputPassword)
    RelativeLayout mActionInputPassword;
    @BindView(R.id.mInputPassword)
    EditText mInputPassword;
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip mSlidingTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.announceView)
    ConstraintLayout announceView;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        /* init view */
        final View view = inflater.inflate(R.layout.explore_frag, container, false);
        /* link views */
        unbinder = ButterKnife.bind(this, view);

        // The child list fragments kept by the child fragment manager are reused; missing ones are
        // created, before onViewCreated builds the adapter. The adapter, the page listener and the
        // header tap all dereference them.
        recommendRecyclerViewFragment = null;
        allGroupsRecyclerViewFragment = null;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof RecommendRecyclerViewFragment) {
                // The generic type cannot be checked at runtime, so this cast is unchecked;
                // showRecommendationGroups feeds the fragment RecommendationGroupDto lists.
                recommendRecyclerViewFragment = (RecommendRecyclerViewFragment<RecommendationGroupDto>) child;
            } else if (child instanceof AllGroupsRecyclerViewFragment) {
                allGroupsRecyclerViewFragment = (AllGroupsRecyclerViewFragment) child;
            }
        }
        if (null == recommendRecyclerViewFragment) {
            recommendRecyclerViewFragment = RecommendRecyclerViewFragment.newInstance();
        }
        if (null == allGroupsRecyclerViewFragment) {
            allGroupsRecyclerViewFragment = AllGroupsRecyclerViewFragment.newInstance();
        }

        // A new dialog is built with each view, using the mContext field inherited from the base
        // class, and onDestroyView dismisses it.
        groupSubscribedDialog = new GroupSubscribedDialog(mContext);

        return view;
    }

    @Override
    protected ViewGroup getNetworkStatusView() {
        return mNetworkStatus;
    }

    @Override
    protected ViewGroup getAnnouncementView() {
        return announceView;
    }

    @Override
    protected void openCampaign(String campaignId) {
        Bundle bundle = new Bundle();
        // A null campaign id throws NullPointerException before any Intent is built; the extra key
        // matches the one used by showCampaign.
        bundle.putString("REQUEST_CAMPAIGN_ID", Preconditions.checkNotNull(campaignId));
        Intent intent = new Intent(mContext, CampaignActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void openNormalGroup(String groupId) {
        // The OPEN_BULLETIN_GROUP action tells showGroup(action, ...) and showHuntGroup to attach
        // the current bulletin as REQUEST_OPEN_BY_BULLETIN.
        mPresenter.openGroupById(ExplorePresenter.OpenGroupAction.OPEN_BULLETIN_GROUP, groupId);
    }

    @Override
    protected void openDomainGroup(String groupId, String domain, String keyword) {
        mPresenter.getHuntGroupById(ExplorePresenter.OpenGroupAction.OPEN_BULLETIN_GROUP, groupId, keyword);
    }

    @Override
    protected void logCloseBulletin(BulletinDto bulletinDto) {
        mPresenter.logCloseBulletin(getAnalyticsLogger(), bulletinDto);
    }

    @Override
    protected void logBulletinClicked(BulletinDto bulletinDto) {
        // Rather than logging here, this asks the presenter for the bulletin's group;
        // groupOfClickBulletin, which receives a GroupDto, logs the click together with
        // group.isSubscribed(). A bulletin without parameter throws NullPointerException.
        mPresenter.getBulletinGroup(bulletinDto.parameter.id);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the normal header scrolls whichever list currentExploreType names back to the
        // top.
        mActionNormal.setOnClickListener((view1) -> {
            switch (currentExploreType) {
                case EXPLORE_TYPE_RECOMMENDATION:
                    if (null != recommendRecyclerViewFragment) {
                        recommendRecyclerViewFragment.scrollToTop(Boolean.TRUE);
                    }
                    break;
                case EXPLORE_TYPE_ALL:
                    if (null != allGroupsRecyclerViewFragment) {
                        allGroupsRecyclerViewFragment.scrollToTop(Boolean.TRUE);
                    }
                    break;
            }
        });

        // Both list fields were assigned in onCreateView, so neither page is null; recommendation
        // is index 0 and all groups index 1.
        mViewPager.setAdapter(new ExploreFragment.MyPagerAdapter(getChildFragmentManager(), Lists.newArrayList(recommendRecyclerViewFragment, allGroupsRecyclerViewFragment)));
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page loads only while its list is empty, so switching tabs back and forth does
                // not refetch. For example, the first selection of position 1 with an empty
                // all-groups list calls listAllChannels, and later selections skip the call once
                // data is shown. Positions other than 0 and 1 leave currentExploreType unchanged.
                if (0 == position) {
                    currentExploreType = AbstractExploreRecyclerViewFragment.ExploreType.EXPLORE_TYPE_RECOMMENDATION;
                    if (recommendRecyclerViewFragment.isEmpty()) {
                        mPresenter.listRecommendationChannels();
                    }
                } else if (1 == position) {
                    currentExploreType = AbstractExploreRecyclerViewFragment.ExploreType.EXPLORE_TYPE_ALL;
                    if (allGroupsRecyclerViewFragment.isEmpty()) {
                        mPresenter.listAllChannels();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /* refresh channels */
        mSwipeRefresh.setOnRefreshListener(() -> {

            // Reloads the list for the visible page; the spinner stops in dismissRefreshIndicator,
            // which the show and warn callbacks call.
            switch (currentExploreType) {
                case EXPLORE_TYPE_RECOMMENDATION:
                    mPresenter.listRecommendationChannels();
                    break;
                case EXPLORE_TYPE_ALL:
                    mPresenter.listAllChannels();
                    break;
            }
        });

        mInputPassword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Empty input returns false so the editor handles the key as usual and nothing is
            // searched.
            if (Strings.isNullOrEmpty(textView.getText().toString())) {
                return false;
            }

            // IME_ACTION_UNSPECIFIED has the value 0, which is also IME_NULL, the id an Enter key
            // press reports, so both Enter and the search key submit.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "onEditorAction: " + textView.getText());

                // The text is read before setText clears the field; swapping these steps would
                // send an empty passphrase.
                Preconditions.checkNotNull(mPresenter).searchGroupWithPassphrase(textView.getText().toString());
                textView.setText("");
                hideSoftwareKeyboard(textView);

                return true;
            }
            return false;
        });

        mainFunction.addFunctionSelectedListener(this);
    }

    private void hideSoftwareKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views first. Lifecycle callbacks run on the UI thread, so
        // runOnUiThread runs the dismissal at once; the isAdded check keeps getActivity from
        // returning null.
        unbinder.unbind();
        if (isAdded()) {
            getActivity().runOnUiThread(() -> {
                if (null != groupSubscribedDialog && groupSubscribedDialog.isShowing()) {
                    groupSubscribedDialog.dismiss();
                }
            });
        }

        super.onDestroyView();
    }

    @Override
    public void setPresenter(ExploreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        // Each resume clears the passphrase header, fetches bulletins, marks explore as selected
        // in the bottom bar and reloads the visible list even when it already has data, unlike
        // onPageSelected.
        super.onResume();

        resetHeaderTool();

        mPresenter.getBulletins();

        mainFunction.setFunctionSelected(MainFunctionView.Function.FUNCTION_EXPLORE);

        switch (currentExploreType) {
            case EXPLORE_TYPE_RECOMMENDATION:
                mPresenter.listRecommendationChannels();
                break;
            case EXPLORE_TYPE_ALL:
                mPresenter.listAllChannels();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.mActionCancel, R.id.mActionStartSearch, R.id.mActionScanQRCode})
    void requestAddGroup(View view) {
        // Cancel restores the normal header. Start search swaps it for the passphrase input, and
        // INVISIBLE keeps each row's layout space so the header height does not change.
        switch (view.getId()) {
            case R.id.mActionCancel:
                resetHeaderTool();
                break;
            case R.id.mActionScanQRCode:
                Log.d(TAG, "requestAddGroup: mActionScanQRCode");

                Intent intent = new Intent(mContext, QRCodeScannerActivity.class);
                ((Activity) mContext).startActivityForResult(intent, QRCodeScannerActivity.QR_CODE_SCANNER_REQUEST_CODE);
                break;
            case R.id.mActionStartSearch:
                mActionNormal.setVisibility(View.INVISIBLE);
                mActionInputPassword.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the header to its normal state; onResume and the cancel button both call it.
     */
    private void resetHeaderTool() {
        /* clear input */
        mInputPassword.setText("");
        /* hide keyboard */
        hideSoftwareKeyboard(mInputPassword);
        /* switch input mode */
        mActionNormal.setVisibility(View.VISIBLE);
        mActionInputPassword.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isRecommendationViewReady() {
        return recommendationViewReady;
    }

    @Override
    public boolean isAllGroupViewReady() {
        return allGroupViewReady;
    }

    @Override
    public void showPermissionDeniedReminder() {

    }

    @Override
    public void showRequestPermissions(List<String> permissions) {
        // A null list requests nothing. requestEach emits one result for each permission, and both
        // kinds of denial report to the presenter the same way, so two denied permissions call
        // permissionDeniedByUser twice.
        if (null != permissions) {
            Log.d(TAG, "requestPermissions: " + permissions);
            // The array is sized to the list so toArray fills it in place.
            String[] pers = new String[permissions.size()];
            permissions.toArray(pers);
            RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
            rxPermissions.requestEach(pers).subscribe(permission -> {
                if (permission.granted) {
                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied without "never ask again"
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                    mPresenter.permissionDeniedByUser();
                } else {
                    // Denied with "never ask again"
                    Log.d(TAG, permission.name + " is denied.");
                    mPresenter.permissionDeniedByUser();
                }
            });
        }
    }

    @Override
    public void showGroupSubscribed(GroupDto group) {
        Log.d(TAG, "showGroupSubscribed: ");

        // The join is logged with explore as both the enter path and the add path before the busy
        // mask and any open dialog are cleared and the confirmation dialog is shown.
        getAnalyticsLogger().onJoinGroup(group, AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_EXPLORE,
                AnalyticsLogger.Event.GroupAddPath.GROUP_ADD_PATH_FROM_EXPLORE);

        super.dismissBusyMask();
        dismissDialog();
        groupSubscribedDialog.show(1500);

    }

    @Override
    public void showGroup(GroupDto group, ExploreContract.ActionSource actionSource) {
        ChannelContract.ChannelRequestSource cSource;
        AnalyticsLogger.Event.GroupEnterPath path;
        // Maps the action source to a channel request source and an analytics enter path; a null
        // source throws NullPointerException. For example, ACTION_SOURCE_QR_CODE yields
        // CHANNEL_REQUEST_SOURCE_QR_CODE and GROUP_ENTER_PATH_QR_CODE, and any value not listed
        // falls to the explore pair.
        switch (Preconditions.checkNotNull(actionSource)) {
            default:
                cSource = ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXPLORE;
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_EXPLORE;
                break;
            case ACTION_SOURCE_CHANNEL:
                cSource = ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_CHANNEL;
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_CUSTOM_ITEM;
                break;
            case ACTION_SOURCE_QR_CODE:
                cSource = ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_QR_CODE;
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_QR_CODE;
                break;
            case ACTION_SOURCE_USER_KEY_IN:
                cSource = ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_PASSWORD;
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_PASSPHRASE;
                break;
            case ACTION_SOURCE_POST_CONTENT:
                cSource = ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_URL;
                path = AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_LINK;
                break;
        }

        getAnalyticsLogger().onEnterGroup(group, path);

        // Only a group whose present has both parameter and pattern goes to DomainActivity through
        // showHuntGroup; otherwise ChannelActivity opens. cSource reaches only the ChannelActivity
        // branch, and the hunt branch passes OPEN_GROUP and an empty keyword, so neither a
        // bulletin nor a keyword is attached there.
        if (null == group.present || null == group.present.parameter || null == group.present.pattern) {
            Intent intent = new Intent(mContext, ChannelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", group);
            bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_EXPLORE);
            bundle.putSerializable("REQUEST_SOURCE_FROM", cSource);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showHuntGroup(ExplorePresenter.OpenGroupAction.OPEN_GROUP, group, "");
        }
    }

    @Override
    public void showCampaign(RecommendationGroupDto group) {
        // A null group throws before logging, while a null campaignId throws only after the
        // analytics call has already run.
        getAnalyticsLogger().enterCampaignFromExplore(Preconditions.checkNotNull(group).campaignId);

        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_CAMPAIGN_ID", Preconditions.checkNotNull(group.campaignId));
        Intent intent = new Intent(mContext, CampaignActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Stops the spinner and re-enables swipe; the list callbacks and the two network warnings end
     * with this call.
     */
    void dismissRefreshIndicator() {
        /* finish swipe refresh */
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setEnabled(true);

    }

    @Override
    public void showRecommendationGroups(List<RecommendationGroupDto> banners, List<RecommendationGroupDto> groups) {
        // Groups are set before banners, and a null list throws inside checkNotNull; the indicator
        // is dismissed even when the fragment field is null.
        if (null != recommendRecyclerViewFragment) {
            recommendRecyclerViewFragment.setData(Preconditions.checkNotNull(groups));
            recommendRecyclerViewFragment.setBannerData(Preconditions.checkNotNull(banners));
        }

        dismissRefreshIndicator();
    }

    @Override
    public void showAllChannels(List<RecommendationGroupDto> groups) {
        // A null result becomes an empty list, so the page clears instead of keeping stale rows.
        if (null != groups) {
            Preconditions.checkNotNull(allGroupsRecyclerViewFragment).setData(groups);
        } else {
            Preconditions.checkNotNull(allGroupsRecyclerViewFragment).setData(Lists.newArrayList());
        }

        dismissRefreshIndicator();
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
    public void warnServerBusy() {
        // Stops the spinner as well, so a failed load does not leave the refresh indicator
        // running.
        super.warnServerBusy();
        dismissRefreshIndicator();
    }


    @Override
    public void warnNoInternetConnection() {
        super.warnNoInternetConnection();
        dismissRefreshIndicator();
    }


    @Override
    public void warnSearchGroupWithWrongPassphrase(String passphrase, ExploreContract.ActionSource actionSource) {
        // Any open dialog is closed first so only one is shown; cancelable(false) means only the
        // OK button closes the new one.
        dismissDialog();

        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.explore_join_password_invalid)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .show();
    }

    @Override
    public void warnSubscribeGroupWithInvalidateGroupId(String groupId, ExploreContract.ActionSource actionSource) {
        // Same dialog flow as the passphrase warning; only the message resource differs.
        dismissDialog();

        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.explore_join_group_id_invalid)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .show();
    }

    @Override
    public void warnRestoreFailed() {
        Toast.makeText(mContext, "Recover fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBulletin(BulletinResponseDto responseDto) {
        // A null response or one with no events shows nothing.
        if (null != responseDto && !responseDto.events.isEmpty()) {
            showAnnounce(responseDto);
        }
    }

    @Override
    public void showGroup(ExplorePresenter.OpenGroupAction action, GroupDto group, ChannelContract.ChannelRequestSource source) {
        // Same split as the source-based showGroup, but the source arrives already mapped and the
        // bulletin is attached only for OPEN_BULLETIN_GROUP.
        if (null == group.present || null == group.present.parameter || null == group.present.pattern) {
            Intent intent = new Intent(mContext, ChannelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", Preconditions.checkNotNull(group));
            bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_TODAY);
            bundle.putSerializable("REQUEST_SOURCE_FROM", source);
            if (action == ExplorePresenter.OpenGroupAction.OPEN_BULLETIN_GROUP) {
                bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", getBulletinDto());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showHuntGroup(action, group, "");
        }
    }

    @Override
    public void showHuntGroup(ExplorePresenter.OpenGroupAction action, GroupDto group, String keyword) {
        Intent intent = new Intent(mContext, DomainActivity.class);
        Bundle bundle = new Bundle();
        // The GroupDto fields are copied into a new RecommendationGroupDto because that is the
        // type the extra carries; backgroundImage fills both image fields and campaignId stays
        // null.
        RecommendationGroupDto rec = new RecommendationGroupDto();

        rec.recommendationBackgroundImage = group.backgroundImage;
        rec.campaignId = null;
        rec.groupId = group.groupId;
        rec.newGroup = group.newGroup;
        rec.name = group.name;
        rec.password = group.password;
        rec.subject = group.subject;
        rec.description = group.description;
        rec.type = group.type;
        rec.backgroundImage = group.backgroundImage;
        rec.style = group.style;
        rec.ownerInstallationId = group.ownerInstallationId;
        rec.present = group.present;

        bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", Preconditions.checkNotNull(rec));
        // The key is added only for a non-empty keyword, so the empty string passed from both
        // showGroup methods leaves it out.
        if (!Strings.isNullOrEmpty(keyword)) {
            bundle.putString("REQUEST_DOMAIN_SEARCH_KEYWORD", keyword);
        }

        if (action == ExplorePresenter.OpenGroupAction.OPEN_BULLETIN_GROUP) {
            bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", getBulletinDto());
        }

        bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION",
                MainFunctionView.Function.FUNCTION_TODAY);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void groupOfClickBulletin(GroupDto group) {
        // Logs the bulletin click with the current bulletin and whether the delivered group is
        // already subscribed.
        mPresenter.logClickBulletin(getAnalyticsLogger(), getBulletinDto(), group.isSubscribed());
    }

    @Override
    public void onFunctionSelected(MainFunctionView.Function function) {
        // Each target activity starts with FLAG_ACTIVITY_CLEAR_TOP; the Bundles are empty and add
        // no extras. Other functions, including FUNCTION_EXPLORE, do nothing.
        switch (function) {
            case FUNCTION_TODAY:
                Intent todayIntent = new Intent(mContext, TodayActivity.class);
                todayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle todayExtras = new Bundle();
                todayIntent.putExtras(todayExtras);
                startActivity(todayIntent);
                break;
            case FUNCTION_MINE:
                Intent mineIntent = new Intent(mContext, MineActivity.class);
                mineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle mineExtras = new Bundle();
                mineIntent.putExtras(mineExtras);
                startActivity(mineIntent);
                break;
            case FUNCTION_NOTIFY:
                Intent notifyIntent = new Intent(mContext, NotifyActivity.class);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notifyIntent);
                break;
        }
    }

    @Override
    public void onViewReady(AbstractExploreRecyclerViewFragment fragment) {
        // Marks the matching list as ready by its fragment type; other fragment types are ignored.
        if (fragment instanceof RecommendRecyclerViewFragment) {
            recommendationViewReady = Boolean.TRUE;
        } else if (fragment instanceof AllGroupsRecyclerViewFragment) {
            allGroupViewReady = Boolean.TRUE;
        }
    }

    @Override
    public void onJoinGroupClicked(GroupDto group) {
        mPresenter.subscribeGroup(group);
    }

    @Override
    public void onOpenGroupClicked(GroupDto group) {
        mPresenter.openGroup(group);
    }

    @Override
    public void onCampaignClicked(RecommendationGroupDto host) {
        mPresenter.openCampaign(host);
    }

    @Override
    public void onPullDownRefresh(AbstractExploreRecyclerViewFragment.ExploreType exploreType) {
        // Uses the type reported by the list itself instead of currentExploreType, so the fragment
        // that was pulled is the one reloaded.
        switch (exploreType) {
            case EXPLORE_TYPE_RECOMMENDATION:
                mPresenter.listRecommendationChannels();
                break;
            case EXPLORE_TYPE_ALL:
                mPresenter.listAllChannels();
                break;
        }
    }
}
