/*
 * Shows the user's subscribed groups split into a hunt list and a normal list, each in its own
 * RecyclerView with swipe-to-unsubscribe rows. The parent pushes data through setData and ends
 * refreshing through setRefreshing. Row clicks, unsubscribe taps, pull-to-refresh and the
 * add-track button go back out through MineTrackingListFragmentListener. Adapters are rebuilt on
 * every non-empty setData, while the swipe listeners built in onViewCreated read the adapter
 * fields and so always reach the current adapters.
 */
package com.dorrorio.avengers.mine;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.RecyclerItemSwipeListener;
import com.dorrorio.avengers.databinding.MineTrackingListFragBinding;
import com.dorrorio.avengers.mine.adapter.GroupListAdapter;
import com.dorrorio.avengers.model.GroupDto;

import java.util.List;

public class MineTrackingListFragment extends BaseFragment {

    public static final String TAG = MineTrackingListFragment.class.getName();

    private MineTrackingListFragBinding binding;

    /**
     * One swipe listener per list, so each list opens and closes its own rows.
     */
    private RecyclerItemSwipeListener huntRecyclerItemSwipeListener;
    private RecyclerItemSwipeListener normalRecyclerItemSwipeListener;

    private GroupListAdapter huntGroupListAdapter;
    private GroupListAdapter normalGroupListAdapter;

    /**
     * Every user action that needs data or navigation is handed to this listener.
     */
    public interface MineTrackingListFragmentListener {
        public void onNormalGroupClicked(GroupDto group);

        public void onHuntGroupClicked(GroupDto group);
        public void removeGroup(GroupDto group);
        public void refreshGroupInfo();
        public void goExplore();
    }

    private MineTrackingListFragmentListener listener;
    public static MineTrackingListFragment newInstance() {
        return new MineTrackingListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_tracking_list_frag, container, false);
        return binding.getRoot();
    }

    public void setListener(MineTrackingListFragmentListener listener) {
        this.listener = listener;
    }

    public void setData(List<GroupDto> list) {
        // binding is null until onCreateView runs, so a list arriving before the view exists is
        // dropped and must be delivered again later.
        if (binding == null) {
            return;
        }
        // For an empty list only the empty flag changes; the adapters and the refreshing state are
        // left as they were.
        if (list.size() == 0) {
            binding.setEmptyTrack(true);
        } else {
            binding.setEmptyTrack(false);
            binding.swipeRefreshLayout.setRefreshing(false);

            // 将Hunt lists和Normal lists分离
            List<GroupDto> huntGroups = Lists.newArrayList();
            List<GroupDto> normalGroups = Lists.newArrayList();
            // A group goes in the hunt list when present and present.parameter are both non-null.
            // With present set but parameter null it counts as normal.
            for (GroupDto group:list ) {
                if (group.present!= null && group.present.parameter!= null) {
                    huntGroups.add(group);
                } else {
                    normalGroups.add(group);
                }
            }

            if (huntGroups.size() == 0) {
                binding.setHasHuntSeries(false);
            } else {
                binding.setHasHuntSeries(true);
            }
            if (normalGroups.size() == 0) {
                binding.setHasNormalSeries(false);
            } else {
                binding.setHasNormalSeries(true);
            }

            // New adapters replace the old ones on each call, so item clicks are wired again here
            // every time.
            huntGroupListAdapter = new GroupListAdapter(huntGroups);
            huntGroupListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onHuntGroupClicked((GroupDto)adapter.getItem(position));
                    }
                }
            });
            binding.huntSeriesList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.huntSeriesList.setAdapter(huntGroupListAdapter);

            normalGroupListAdapter = new GroupListAdapter(normalGroups);
            binding.normalSeriesList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.normalSeriesList.setAdapter(normalGroupListAdapter);
            normalGroupListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onNormalGroupClicked((GroupDto)adapter.getItem(position));
                    }
                }
            });

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        huntRecyclerItemSwipeListener = new RecyclerItemSwipeListener((Activity) mContext, binding.huntSeriesList) {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // With rows present, interception is delegated to the base swipe listener, and any
                // exception it throws is logged and treated as consumed. With no rows the touch is
                // always consumed.
                if (huntGroupListAdapter.getData().size() > 0) {
                    try {
                        return super.onInterceptTouchEvent(rv, e);
                    } catch (Exception ex) {
                        Log.e(TAG, "onInterceptTouchEvent: ", ex);
                    }
                    return true;
                } else {
                    return true;
                }
            }
        };

        normalRecyclerItemSwipeListener = new RecyclerItemSwipeListener((Activity) mContext, binding.normalSeriesList) {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                if (normalGroupListAdapter.getData().size() > 0) {
                    try {
                        return super.onInterceptTouchEvent(rv, e);
                    } catch (Exception ex) {
                        Log.e(TAG, "onInterceptTouchEvent: ", ex);
                    }
                    return true;
                } else {
                    return true;
                }
            }
        };



        // self holds the fragment for the swipe callbacks below, which read the listener and the
        // current adapter from it.
        MineTrackingListFragment self = this;
        huntRecyclerItemSwipeListener
            .setClickable(new RecyclerItemSwipeListener.OnRowClickListener() {
                @Override
                public void onRowClicked(int position) {
                    Log.d(TAG, "onRowClicked: position = " + position);
                }

                @Override
                public void onIndependentViewClicked(int independentViewID, int position) {

                    // Tapping the subMenu view opens that row's swipe options, the same as swiping
                    // it.
                    if (independentViewID == R.id.subMenu) {
                        huntRecyclerItemSwipeListener.openSwipeOptions(position);
                    }
                }
            })
            .setIndependentViews(R.id.subMenu)
            .setSwipeOptionViews(R.id.mUnsubscribe)
            .setSwipeable(R.id.ll_item_msg, R.id.mMenu, (viewID, position) -> {
                if (viewID == R.id.mUnsubscribe) {
                    self.listener.removeGroup(self.huntGroupListAdapter.getItem(position));
                }
            });

        normalRecyclerItemSwipeListener
            .setClickable(new RecyclerItemSwipeListener.OnRowClickListener() {
                @Override
                public void onRowClicked(int position) {
                    Log.d(TAG, "onRowClicked: position = " + position);
                    // A normal-list row click also calls setUnSwipeableRows on the hunt list's
                    // swipe listener.
                    huntRecyclerItemSwipeListener.setUnSwipeableRows();
                }

                @Override
                public void onIndependentViewClicked(int independentViewID, int position) {

                    if (independentViewID == R.id.subMenu) {
                        normalRecyclerItemSwipeListener.openSwipeOptions(position);
                    }
                }
            })
            .setIndependentViews(R.id.subMenu)
            .setSwipeOptionViews(R.id.mUnsubscribe)
            .setSwipeable(R.id.ll_item_msg, R.id.mMenu, (viewID, position) -> {
                if (viewID == R.id.mUnsubscribe) {
                    self.listener.removeGroup(self.normalGroupListAdapter.getItem(position));
                }
            });

        // Each touch listener is attached to its own list, so swipes in one list never reach the
        // other.
        binding.huntSeriesList.addOnItemTouchListener(huntRecyclerItemSwipeListener);

        binding.normalSeriesList.addOnItemTouchListener(normalRecyclerItemSwipeListener);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps running until the parent calls setRefreshing(false) after
                // listing succeeds or fails, or until setData gets a non-empty list.
                listener.refreshGroupInfo();
            }
        });

        binding.addTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goExplore();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null ) {
            // The list is requested again on each resume; before setListener runs, no request is
            // made.
            listener.refreshGroupInfo();
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Must only be called after onCreateView, since binding is assigned there.
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
