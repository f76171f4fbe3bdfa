/*
 * Shows a list of ChannelDto entries, driven by a DomainChannelViewModel that is shared with the
 * hosting activity. onCreate subscribes to the view model's LiveData streams, so status events,
 * group info, the channel list, the limit and the network state all update the binding.
 * onViewCreated then wires the swipeable RecyclerView, pull-to-refresh, the back button and the
 * bottom function bar. Deleting a hunt or changing a notification makes the status observer call
 * loadHuntGameChannels, and the reply arrives on the hunt channel stream, which replaces the
 * adapter's data. When the list is empty and the group info has a non-null present value, the page
 * hides itself and navigates to the search-game destination.
 */
package com.dorrorio.avengers.domain;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.RecyclerItemSwipeListener;
import com.dorrorio.avengers.databinding.DomainChannelFragBinding;
import com.dorrorio.avengers.domain.adapter.DomainChannelAdapter;
import com.dorrorio.avengers.domain.view.DomainRemoveTutorialDialog;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.today.TodayActivity;

/**
 * The fragment is its own listener for adapter child clicks, bottom-bar selections and swipe open
 * or close events.
 */
public class DomainChannelFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener, MainFunctionView.OnFunctionSelectedListener,
        RecyclerItemSwipeListener.OnSwipeListener {

    public static final String TAG = DomainChannelFragment.class.getName();
    private DomainChannelFragBinding binding;
    /**
     * Created empty in onCreate and filled only through replaceData in the hunt channel observer.
     * The row, swipe and child click handlers all index positions into its data.
     */
    private DomainChannelAdapter<ChannelDto> adapter;
    /**
     * Obtained with ViewModelProviders.of(getActivity()), so this is the same instance
     * DomainLoadingFragment gets, and it outlives this fragment's view.
     */
    private DomainChannelViewModel viewModel;
    private RecyclerItemSwipeListener recyclerItemSwipeListener;
    /**
     * Created on the first click of the create button once the limit is reached, then reused for
     * later clicks.
     */
    private DomainRemoveTutorialDialog domainRemoveTutorialDialog = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(DomainChannelViewModel.class);
        adapter = new DomainChannelAdapter<>(Lists.newArrayList());
        DomainChannelFragment domainChannelFragment = this;

        // These observers use the fragment as lifecycle owner, so they are delivered only while it
        // is started, which is after onCreateView has set binding.
        viewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_LOAD_GAME_CHANNEL_SUCCESS:
                    Log.d(TAG, "onCreate: DATA_STATUS_LOAD_GAME_CHANNEL_SUCCESS");
                    // Success only stops the spinner and clears the failure flag; the rows
                    // themselves arrive through the hunt channel observer.
                    domainChannelFragment.binding.mSwipeRefresh.setRefreshing(false);
                    domainChannelFragment.binding.setDataLoadFail(false);
                    break;

                case DATA_STATUS_LOAD_GAME_CHANNEL_FAIL:
                    Log.d(TAG, "onCreate: DATA_STATUS_LOAD_GAME_CHANNEL_FAIL");
                    domainChannelFragment.binding.mSwipeRefresh.setRefreshing(false);
                    domainChannelFragment.showErrorMessageDialog(
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_title),
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_message), null);
                    // Marks the layout as failed, then still runs the empty-page check, so an
                    // empty list with a present group can still redirect to search.
                    domainChannelFragment.binding.setDataLoadFail(true);
                    domainChannelFragment.checkIsNeedToSkipThisPage();
                    break;

                case DATA_STATUS_SET_GROUP_INFO_SUCCESS:
                    Log.d(TAG, "onCreate: DATA_STATUS_SET_GROUP_INFO_SUCCESS");

                    break;

                case DATA_STATUS_SET_GROUP_INFO_FAIL:
                    Log.d(TAG, "onCreate: DATA_STATUS_SET_GROUP_INFO_FAIL");
                    domainChannelFragment.showErrorMessageDialog(
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_title),
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_message), null);
                    break;

                case DATA_STATUS_DELETE_HUNT_SUCCESS:
                    Log.d(TAG, "onCreate: DATA_STATUS_DELETE_HUNT_SUCCESS");
                    // Reloads after a delete so that the adapter data, and with it every swipe and
                    // click position, matches the new set of channels.
                    domainChannelFragment.viewModel.loadHuntGameChannels();
                    break;

                case DATA_STATUS_DELETE_HUNT_FAIL:
                    Log.d(TAG, "onCreate: DATA_STATUS_DELETE_HUNT_FAIL");
                    domainChannelFragment.showErrorMessageDialog(
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_delete_hunt_fail),
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_message), null);
                    break;

                case DATA_STATUS_CHANGE_NOTIFICATION_SUCCESS:
                    Log.d(TAG, "onCreate: DATA_STATUS_CHANGE_NOTIFICATION_SUCCESS");
                    domainChannelFragment.viewModel.loadHuntGameChannels();
                    break;

                case DATA_STATUS_CHANGE_NOTIFICATION_FAIL:
                    Log.d(TAG, "onCreate: DATA_STATUS_CHANGE_NOTIFICATION_FAIL");
                    domainChannelFragment.showErrorMessageDialog(
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_title),
                            domainChannelFragment.getResources().getString(R.string.domain_error_handling_connect_fail_message), null);
                    // Unlike the other failures, this one reloads after the error dialog, so the
                    // list is refreshed whether or not the change succeeded.
                    domainChannelFragment.viewModel.loadHuntGameChannels();
                    break;

                // Only stops the spinner and lets checkIsNeedToSkipThisPage decide whether to
                // leave for search; the failure flag is not touched.
                case DATA_STATUS_DOMAIN_NOT_EXIST:
                    domainChannelFragment.binding.mSwipeRefresh.setRefreshing(false);
                    domainChannelFragment.checkIsNeedToSkipThisPage();
                    break;

            }
        });

        // Each new group info rebinds the header and starts a channel load, so setting group info
        // also refreshes the list.
        viewModel.getGroupInfoLiveData().observe(this, groupDto -> {
            domainChannelFragment.binding.setGroupInfo(groupDto);
            domainChannelFragment.viewModel.loadHuntGameChannels();

        });

        viewModel.getMainFunctionModeLiveData().observe(this, function -> {
            domainChannelFragment.binding.mainFunction.setFunctionSelected(function);
        });

        // Replaces rather than appends, returns to the top, stops the spinner and re-runs the
        // empty check; this is the only place the list contents change.
        viewModel.getHuntChannelLiveData().observe(this, channelDtos -> {
            domainChannelFragment.adapter.replaceData(channelDtos);
            domainChannelFragment.binding.channelList.scrollToPosition(0);
            domainChannelFragment.binding.mSwipeRefresh.setRefreshing(false);
            domainChannelFragment.checkIsNeedToSkipThisPage();
        });

        // The limit and connectivity streams both re-evaluate the create button, because its text
        // and click action depend on both values.
        viewModel.getDomainLimitLiveData().observe(this, domainHuntLimitState -> {
            domainChannelFragment.updateCreateButtonState();
        });

        viewModel.getNetworkStateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isConnected) {
                domainChannelFragment.updateCreateButtonState();
            }
        });

        adapter.setOnItemChildClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.domain_channel_frag, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies values the shared view model already holds right away, rather than waiting for
        // the observers to be delivered.
        binding.setGroupInfo(viewModel.getGroupInfoLiveData().getValue());
        if (viewModel.getMainFunctionModeLiveData().getValue() != null) {
            binding.mainFunction.setFunctionSelected(viewModel.getMainFunctionModeLiveData().getValue());
        }
        viewModel.setSearchTarget("");
        // Overrides interception: with an empty adapter it returns true without delegating, and if
        // the base handling throws, the exception is logged and true is returned as well.
        // Returning true claims the touch stream for this listener.
        recyclerItemSwipeListener =
                new RecyclerItemSwipeListener((Activity) mContext, binding.channelList) {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        if (adapter.getData().size() > 0) {
                            try {
                                return super.onInterceptTouchEvent(rv, e);
                            } catch (Exception exception) {
                                Log.e(TAG, "onInterceptTouchEvent: ", exception);
                            }
                            return true;
                        } else {
                            return true;
                        }
                    }
                };
        // Updates the button only if a limit is already known; otherwise the limit observer does
        // it when the value arrives.
        if (viewModel.getDomainLimitLiveData() != null && viewModel.getDomainLimitLiveData().getValue() != null) {
            updateCreateButtonState();
        }
        DomainChannelFragment domainChannelFragment = this;

        // A row tap opens PostsActivity only for CHANNEL_TYPE_EVENT rows, passing the ChannelDto
        // and the current function mode as the source view; other channel types do nothing.
        recyclerItemSwipeListener.setClickable(new RecyclerItemSwipeListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                Log.d(TAG, "onRowClicked: position = " + position);
                ChannelDto channelDto = adapter.getData().get(position);
                switch (channelDto.channelType) {
                    case CHANNEL_TYPE_EVENT:
                        Intent intent = new Intent(mContext, PostsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL", channelDto);
                        bundle.putSerializable("REQUEST_SOURCE_VIEW", viewModel.getMainFunctionModeLiveData().getValue());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

            // Left empty; taps on the two notify views registered below are handled by
            // onItemChildClick through their ids.
            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        })
                .setIndependentViews(R.id.mNotifyEnable, R.id.mNotifyDisable)
                .setSwipeOptionViews(R.id.mUnsubscribe, R.id.mUnsubscribeIcon)
                .setSwipeable(R.id.ll_item_msg, R.id.mMenu, (viewID, position) -> {
                    // Either unsubscribe view deletes the hunt for that row's channel id; the
                    // delete success status then reloads the list.
                    switch (viewID) {
                        case R.id.mUnsubscribe:
                        case R.id.mUnsubscribeIcon:
                            ChannelDto channelDto = adapter.getData().get(position);
                            domainChannelFragment.viewModel.deleteHunt(channelDto.id);
                            break;
                    }

                });

        binding.channelList.addOnItemTouchListener(recyclerItemSwipeListener);
        // A grid with a span count of 1, so it lays out as a single-column list.
        binding.channelList.setLayoutManager(new GridLayoutManager(mContext, 1));
        adapter.disableLoadMoreIfNotFullPage(binding.channelList);
        binding.channelList.setAdapter(adapter);
        // Pull-to-refresh only reloads; the spinner is cleared later by the channel, success,
        // failure or domain-missing handlers.
        binding.mSwipeRefresh.setOnRefreshListener(() -> {
            domainChannelFragment.viewModel.loadHuntGameChannels();
        });
        binding.mainFunction.addFunctionSelectedListener(this);
        // Back finishes the whole hosting activity, not just this fragment.
        binding.mBack.setOnClickListener(view1 -> {
            domainChannelFragment.getActivity().finish();
        });
        // Runs the empty check here as well, because navigating away needs getView() to be
        // available.
        checkIsNeedToSkipThisPage();
    }

    /**
     * The adapter's data is cast to ChannelDto by position. Tapping the disabled icon turns
     * notifications on and the enabled icon turns them off, after which the status observer
     * reloads the list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelDto channelDto = (ChannelDto) adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.mNotifyDisable: // 開啟通知
                viewModel.setChannelNotification(channelDto, true);
                break;

            case R.id.mNotifyEnable: // 關閉通知
                viewModel.setChannelNotification(channelDto, false);
                break;
        }

    }


    /**
     * Each bottom-bar function starts its activity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * instance in the task is brought forward and the activities above it are finished. The empty
     * bundles add no extras.
     */
    @Override
    public void onFunctionSelected(MainFunctionView.Function function) {
        switch (function) {
            case FUNCTION_TODAY:
                Intent intentToToday = new Intent(mContext, TodayActivity.class);
                intentToToday.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundleToToday = new Bundle();
                intentToToday.putExtras(bundleToToday);
                startActivity(intentToToday);
                break;

            case FUNCTION_NOTIFY:
                Intent intentToNotify = new Intent(mContext, NotifyActivity.class);
                intentToNotify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentToNotify);
                break;

            case FUNCTION_EXPLORE:
                Intent intentToExplore = new Intent(mContext, ExploreActivity.class);
                intentToExplore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundleToExplore = new Bundle();
                intentToExplore.putExtras(bundleToExplore);
                startActivity(intentToExplore);
                break;

            case FUNCTION_MINE:
                Intent intentToMine = new Intent(mContext, MineActivity.class);
                intentToMine.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundleToMine = new Bundle();
                intentToMine.putExtras(bundleToMine);
                startActivity(intentToMine);
                break;

        }
    }


    @Override
    public void onSwipeOptionsOpened() {

    }

    @Override
    public void onSwipeOptionsClosed() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any busy mask from BaseFragment along with the view.
        dismissBusyMask();
    }


    /**
     * A non-empty list keeps the layout visible. An empty list hides it and navigates to
     * searchGameAction only when group info and its present field are both non-null; otherwise
     * nothing changes.
     */
    private void checkIsNeedToSkipThisPage() {
        if (viewModel.getHuntChannelLiveData().getValue().size() > 0) {
            binding.parentLayout.setVisibility(View.VISIBLE);
        } else {

            if (viewModel.getGroupInfoLiveData().getValue() != null && viewModel.getGroupInfoLiveData().getValue().present != null) {
                binding.parentLayout.setVisibility(View.GONE);
                Navigation.findNavController(getView()).navigate(R.id.searchGameAction);
            }
        }
    }

    /**
     * Online with a known limit and channelCount below it, for example 3 of 5, the button shows
     * the add label followed by " 3/5" and a click navigates to search. At or above the limit, for
     * example 5 of 5, it shows the limit alert and a click opens the removal tutorial dialog. Both
     * online paths log the press, passing true only at the limit. Otherwise the text is left
     * unchanged and a click shows the no-internet dialog.
     */
    private void updateCreateButtonState() {
        if ((viewModel.getNetworkStateLiveData().getValue()) && viewModel.getDomainLimitLiveData().getValue() != null) {
            if (viewModel.getDomainLimitLiveData().getValue().getChannelCount() < viewModel.getDomainLimitLiveData().getValue().getLimit()) {
                String domainAddSourceString = getResources().getString(R.string.domain_add_source);
                binding.createChannelButton.setText(
                        String.format(domainAddSourceString + " %s/%s",
                                String.valueOf(viewModel.getDomainLimitLiveData().getValue().getChannelCount()),
                                String.valueOf(viewModel.getDomainLimitLiveData().getValue().getLimit())
                        ));
                DomainChannelFragment domainChannelFragment = this;
                binding.createChannelButton.setOnClickListener(view -> {
                    domainChannelFragment.viewModel.logClickAddHuntButton(getAnalyticsLogger(), false);
                    Navigation.findNavController(domainChannelFragment.getView()).navigate(R.id.searchGameAction);
                });
            } else {
                binding.createChannelButton.setText(getResources().getString(R.string.domain_hunt_limit_alert));
                DomainChannelFragment domainChannelFragment = this;
                binding.createChannelButton.setOnClickListener(view -> {
                    domainChannelFragment.viewModel.logClickAddHuntButton(getAnalyticsLogger(), true);
                    if (domainRemoveTutorialDialog == null) {
                        domainRemoveTutorialDialog = new DomainRemoveTutorialDialog(mContext);
                    }
                    domainRemoveTutorialDialog.show();
                });
            }
        } else {
            binding.createChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DomainChannelFragment.this.showErrorMessageDialog("", DomainChannelFragment.this.getResources().getString(R.string.common_dialog_connectivity_no_internet)
                            , null);
                }
            });
        }
    }

    /**
     * Reloads on return only when the list already has entries; an empty list is not fetched again
     * from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel.getHuntChannelLiveData().getValue().size() != 0) {
            viewModel.loadHuntGameChannels();
        }
    }

}
