/*
 * Shows a group's channels in a single-column list and forwards user actions to the parent
 * fragment, which must implement ChannelRecyclerListener. onViewCreated resolves that listener,
 * builds an empty adapter and attaches a swipe listener. setData needs that step done first,
 * because it uses the adapter and swipe listener created there; it fills the adapter, sets the
 * thumbnail color from the group and marks which rows cannot be swiped. Row taps go through the
 * swipe listener's row callback, the per-row buttons reach onItemChildClick through the adapter,
 * and the swipe-revealed unsubscribe views call onUnSubscribeChannel.
 */
package com.dorrorio.avengers.channel.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.RecyclerItemSwipeListener;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;

import java.util.List;
import java.util.Set;

/**
 * Fragment listing the channels of a group.
 */
public class ChannelRecyclerViewFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RecyclerItemSwipeListener.OnSwipeListener {
    /**
     * Log tag for failures caught while intercepting touch events.
     */
    protected static final String TAG = "com.dorrorio.avengers.channel.view.ChannelRecyclerViewFragment";

    // UI widgets
    private Unbinder unbinder;
    /**
     * The parent fragment, cast in onAttachToParentFragment; it is null when there is no parent
     * fragment, and then every callback below fails its checkNotNull.
     */
    private ChannelRecyclerListener listener;
    /**
     * Created in onViewCreated and reused by setData to mark the rows that cannot be swiped.
     */
    private RecyclerItemSwipeListener recyclerItemSwipeListener;
    @BindView(android.R.id.list) RecyclerView mRecyclerView;

    // RecyclerView related.
    protected ChannelEditingAdapter<ChannelDto> adapter;

    /**
     * Callbacks to parent
     */
    public interface ChannelRecyclerListener {
        // Post channels related
        void onViewChannelPosts(ChannelDto channel);
        void onShowOutLink(String customUrl);

        // Channel Actions related.
        void onSubscribeChannel(ChannelDto channel);
        void onUnSubscribeChannel(ChannelDto channel);
        void onEnableChannelNotification(ChannelDto channel);
        void onDisableChannelNotification(ChannelDto channel);
    }

    public static ChannelRecyclerViewFragment newInstance() {
        ChannelRecyclerViewFragment fragment = new ChannelRecyclerViewFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.channel_recycler_frag, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first so the listener is resolved before any click can reach the callbacks built
        // below.
        onAttachToParentFragment(getParentFragment());

        // Starts empty; rows arrive through setData.
        adapter = new ChannelEditingAdapter<>(Lists.newArrayList());

        recyclerItemSwipeListener = new RecyclerItemSwipeListener((Activity) mContext, mRecyclerView) {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // With no data the event is intercepted without running the swipe handling. A
                // failure inside that handling is logged and the event consumed the same way, so
                // the exception does not propagate out of the touch dispatch.
                if (adapter.getData().size() > 0) {
                    try {
                        return super.onInterceptTouchEvent(rv, event);
                    } catch (Exception ex) {
                        // Log the failure and consume this event.
                        Log.e(TAG, "onInterceptTouchEvent: ", ex);
                        return true;
                    }
                }
                return true;
            }
        };
        final ChannelRecyclerViewFragment fragment = this;
        recyclerItemSwipeListener.setClickable(new RecyclerItemSwipeListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // position indexes the adapter data directly.
                ChannelDto channel = adapter.getData().get(position);
                // Event channels open their posts, and custom channels open their external link
                // after logging both a channel click and a link click; other types are ignored.
                switch (channel.channelType) {
                    case CHANNEL_TYPE_EVENT:
                        getAnalyticsLogger().onClickChannel(channel);
                        Preconditions.checkNotNull(listener).onViewChannelPosts(channel);
                        break;
                    case CHANNEL_TYPE_CUSTOM:
                        getAnalyticsLogger().onClickChannel(channel);
                        getAnalyticsLogger().onClickCustomChannelLink(channel);
                        Preconditions.checkNotNull(listener).onShowOutLink(channel.customUrl);
                        break;
                }
            }

            // The three button views are handled by onItemChildClick through the adapter's child
            // click listeners, so nothing is done here.
            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {
            }
        }).setIndependentViews(R.id.mSubscribe, R.id.mNotifyEnable, R.id.mNotifyDisable)
                .setSwipeOptionViews(R.id.mUnsubscribe, R.id.mUnsubscribeIcon)
                .setSwipeable(R.id.ll_item_msg, R.id.mMenu, (viewID, position) -> {
                    // Both the unsubscribe text and its icon in the swipe menu unsubscribe the
                    // row's channel.
                    switch (viewID) {
                        case R.id.mUnsubscribe:
                        case R.id.mUnsubscribeIcon:
                            ChannelDto dto = fragment.adapter.getData().get(position);
                            Preconditions.checkNotNull(fragment.listener).onUnSubscribeChannel(dto);
                            break;
                    }
                });

        adapter.setEmptyView(getEmptyView());        // Set the empty view if no data is coming.
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        adapter.setOnItemChildClickListener(this);

        // A one-column grid, which lays rows out as a vertical list.
        final GridLayoutManager layoutMgr = new GridLayoutManager(mContext, 1);
        mRecyclerView.addOnItemTouchListener(recyclerItemSwipeListener);
        mRecyclerView.setLayoutManager(layoutMgr);
        mRecyclerView.setAdapter(adapter);
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            // A parent that does not implement the interface fails with a message naming it; a
            // null parent casts without error and leaves listener null.
            listener = (ChannelRecyclerListener) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement ChannelRecyclerListener!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so mRecyclerView must not be used after this.
        unbinder.unbind();
    }

    /**
     * Protected so a subclass can supply its own empty-state view; inflated without a parent.
     */
    protected View getEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.channel_recycler_empty_layout, null);
    }

    protected View getFooterView() {
        return LayoutInflater.from(mContext).inflate(R.layout.channel_recycle_footer_layout, null);
    }

    /**
     * group must be non-null. Its style is taken as a color without the leading '#': for example
     * "abc123" becomes "#abc123", while an empty or null style keeps the adapter's current color.
     */
    public void setData(GroupDto group, List<ChannelDto> itemList) {
        if (!Strings.isNullOrEmpty(group.style)) {
            adapter.setThumbnailBackgroundColor(String.format("#%s", group.style));
        }
        adapter.setNewData(itemList);
        // Rows for custom channels and for channels with no subscription cannot be swiped, and the
        // set lists a row once even when both apply; for [CUSTOM, EVENT/NONE, EVENT/SUBSCRIBED]
        // the set is {0, 1}.
        Set<Integer> unSwipeableRows = Sets.newHashSet();
        for (int i = 0; i < itemList.size(); i++) {
            switch (itemList.get(i).channelType) {
                case CHANNEL_TYPE_CUSTOM:
                    unSwipeableRows.add(i);
                    break;
            }
            switch (itemList.get(i).subscriptionStatus) {
                case CHANNEL_SUBSCRIPTION_STATUS_NONE:
                    unSwipeableRows.add(i);
                    break;
            }
        }
        if (unSwipeableRows.size() > 0) {
            Integer[] array = new Integer[unSwipeableRows.size()];
            unSwipeableRows.toArray(array);
            recyclerItemSwipeListener.setUnSwipeableRows(array);
        } else {
            recyclerItemSwipeListener.setUnSwipeableRows();
        }
    }

    /**
     * Implement OnItemChildClickListener
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelDto channel = (ChannelDto) adapter.getData().get(position);
        // The mapping follows the button the adapter shows: subscribe (status NONE) subscribes,
        // the notify-enabled button (SUBSCRIBED) calls onDisableChannelNotification, and the
        // notify-disabled button (FOLLOWED) calls onSubscribeChannel.
        switch (view.getId()) {
            case R.id.mSubscribe:
                Preconditions.checkNotNull(listener).onSubscribeChannel(channel);
                break;
            case R.id.mNotifyEnable:
                Preconditions.checkNotNull(listener).onDisableChannelNotification(channel);
                break;
            case R.id.mNotifyDisable:
                Preconditions.checkNotNull(listener).onSubscribeChannel(channel);
                break;
        }
    }

    public void scrollToTop(boolean smooth) {
        // An empty list has no position 0 to scroll to.
        if (!adapter.getData().isEmpty()) {
            if (smooth) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Required by OnSwipeListener; opening and closing the swipe options triggers nothing here.
     */
    @Override
    public void onSwipeOptionsOpened() {

    }

    @Override
    public void onSwipeOptionsClosed() {

    }

}
