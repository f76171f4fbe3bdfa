/*
 * Shared base for the explore lists. It builds a RecyclerView backed by ExploreAdapter and leaves
 * the empty view, optional header, column count and click handling to subclasses. onCreateView
 * creates and wires the adapter, onViewCreated attaches it with a grid of rowItemCount columns,
 * and onDestroyView releases the view bindings. Row taps and the open button go to onViewGroup,
 * and the subscribe button goes to onJoinGroup; list content is pushed in through setData.
 */
package com.dorrorio.avengers.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;

import java.util.List;

public abstract class AbstractExploreRecyclerViewFragment<G extends GroupDto> extends BaseFragment {

    protected static final String TAG = "AbstractExploreRecyclerViewFragment";

    /**
     * Tells the listener which list asked for a pull-down refresh.
     */
    public enum ExploreType {
        EXPLORE_TYPE_RECOMMENDATION,
        EXPLORE_TYPE_ALL
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView and null before that, which setData and isEmpty tolerate.
     */
    private ExploreAdapter adapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.explore_recycler_frag, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Starts empty; the list content arrives later through setData.
        adapter = new ExploreAdapter(Lists.<GroupDto>newArrayList());
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemChildClickListener((baseQuickAdapter, _view, position) -> {
            // position is used as an index into the adapter's data, and the item is cast unchecked
            // to the subclass's group type.
            G dto = (G) baseQuickAdapter.getData().get(position);
            // Only the two buttons registered in ExploreAdapter.convert are handled; any other
            // child id is ignored.
            switch (_view.getId()) {
                case R.id.mSubscribe:
                    onJoinGroup(dto);
                    break;
                case R.id.mOpen:
                    onViewGroup(dto);
                    break;
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, _view, position) ->
                onViewGroup((G) baseQuickAdapter.getData().get(position)));
        View headerView = getHeaderView();
        // A null header means the list has none.
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        // rowItemCount is the span count, so returning 1 gives a single-column list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, rowItemCount()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on onCreateView having run.
        unbinder.unbind();
    }

    protected abstract View getEmptyView();

    protected abstract View getHeaderView();

    protected abstract int rowItemCount();

    protected abstract void onViewGroup(G dto);

    protected abstract void onDataChanged();

    protected abstract void onJoinGroup(G dto);

    protected abstract void onPullDownRefresh();

    public void setData(List<G> data) {
        // Calls made before onCreateView are dropped, not queued.
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    public boolean isEmpty() {
        if (adapter != null && adapter.getData() != null) {
            return adapter.getData().isEmpty();
        }
        // No adapter or no data counts as empty.
        return true;
    }

    /**
     * force picks an animated scroll; otherwise the list jumps straight to the top. An empty list
     * is left alone.
     */
    public void scrollToTop(boolean force) {
        if (!isEmpty()) {
            if (force) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Implemented by the parent fragment that hosts these lists; the subclasses forward clicks,
     * readiness and refresh requests to it.
     */
    public interface ExploreRecyclerListener {

        void onJoinGroupClicked(GroupDto groupDto);

        void onOpenGroupClicked(GroupDto groupDto);

        void onCampaignClicked(RecommendationGroupDto groupDto);

        void onViewReady(AbstractExploreRecyclerViewFragment fragment);

        void onPullDownRefresh(ExploreType exploreType);

    }

}
