/*
 * Shows the splash layout and turns presenter outcomes into screen changes: the navigation methods
 * build an Intent with Bundle extras for the target activity, start it and finish the hosting
 * activity, so the main screen is closed once routing is done. Two non-cancelable dialogs cover
 * the reinstall warning, which ends the process, and the backup-restore confirmation, whose
 * buttons call back into the presenter. Views are bound by ButterKnife between onCreateView and
 * onDestroyView.
 */
package com.dorrorio.avengers.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.chat.ChatActivity;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.today.TodayActivity;

/**
 * Display tutorial guide and splash.
 */

public class MainFragment extends BaseFragment implements MainContract.View {
    public static final String TAG = MainFragment.class.getName();

    /**
     * View Binding
     */
    @BindView(R.id.mSplashContainer)
    RelativeLayout mSplashContainer;

    /**
     * Set by the presenter's constructor through setPresenter; the restore dialog's buttons and
     * showRestoreFailed call back through it, so it must be set before those run.
     */
    private MainContract.Presenter mPresenter;

    /**
     * Butterknife for layout
     */
    private Unbinder unbinder;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * For supportFragment implement lifecycle callback
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_frag, container, false);
        // Binding fills mSplashContainer from the inflated root and the Unbinder is kept so
        // onDestroyView can null it again; showSplash needs to run between the two.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showSplash() {
        mSplashContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTutorial() {
        // The tutorial has no screen of its own here: it routes to the same chat screen as group
        // discovery.
        showGroupDiscovering();
    }

    @Override
    public void showGroupDiscovering() {
        // The Bundle is empty, so the chat screen starts with no extras.
        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void warnAppNeedReinstall() {
        dismissDialog();
        // Non-cancelable, so the only way out is OK, which finishes the activity and then ends the
        // whole process with System.exit(0).
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.common_dialog_parse_install_fail)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((materialDialog, dialogAction) -> {
                    getActivity().finish();
                    System.exit(0);
                })
                .show();
    }

    @Override
    public void showGroupFromDeepLink(GroupDto groupDto) {
        // Same route as a channel link with no channel, so only the group extra is sent.
        showChannelFromDeepLink(groupDto, null);
    }

    @Override
    public void showChannelFromDeepLink(GroupDto groupDto, ChannelDto channelDto) {
        // Logged as a group entry from an external source before navigating, for both group and
        // channel links.
        getAnalyticsLogger().onEnterGroup(groupDto, AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_EXTERNAL);

        Intent intent = new Intent(mContext, ChannelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", groupDto);
        bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_EXPLORE);
        // The posts extra is only added for a resolved channel; without it the target gets the
        // group and the source extras only.
        if (channelDto != null) {
            bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNEL_POSTS", channelDto);
        }
        bundle.putSerializable("REQUEST_SOURCE_FROM", ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXTERNAL);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void showDomainFromDeepLink(MainContract.DomainLink domainLink) {
        Intent intent = new Intent(mContext, DomainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", domainLink.groupDto);
        // A null or empty keyword is left out of the extras entirely rather than sent as an empty
        // string.
        if (!Strings.isNullOrEmpty(domainLink.keyword)) {
            bundle.putString("REQUEST_DOMAIN_SEARCH_KEYWORD", domainLink.keyword);
        }
        bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION", MainFunctionView.Function.FUNCTION_EXPLORE);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void showCampaignFromDeepLink(RecommendationGroupDto groupDto) {
        Bundle bundle = new Bundle();
        // checkNotNull throws a NullPointerException on a null campaignId; the presenter only
        // emits groups whose campaignId is non-empty, so the campaign path satisfies it.
        bundle.putString("REQUEST_CAMPAIGN_ID", Preconditions.checkNotNull(groupDto.campaignId));
        Intent intent = new Intent(mContext, CampaignActivity.class);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void showRecoverConfirm(String backupId) {
        // Cancel falls back to normal startup. OK marks the tutorial as confirmed before the
        // restore starts, so if the restore fails and initializeApp runs, it takes its no-tutorial
        // branch.
        dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.restore_confirm)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .onPositive((materialDialog, dialogAction) -> {
                    CoreSharedHelper.getInstance().setTutorialConfirmed(true);
                    mPresenter.restoreData(backupId);
                })
                .negativeText(R.string.common_dialog_action_cancel)
                .onNegative((materialDialog, dialogAction) -> {
                    mPresenter.initializeApp();
                })
                .show();
    }

    @Override
    public void showRestoreFailed() {
        // After the toast, startup restarts from the splash through initializeApp.
        Toast.makeText(mContext, "Restore failed", Toast.LENGTH_SHORT).show();
        mPresenter.initializeApp();
    }

    @Override
    public void showToday() {
        // Reached after a successful restore; opens the today screen with no extras and closes the
        // main screen.
        startActivity(new Intent(mContext, TodayActivity.class));
        getActivity().finish();
    }
}
