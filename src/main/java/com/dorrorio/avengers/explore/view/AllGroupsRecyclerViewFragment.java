/*
 * Explore list showing all groups in a single column with no header, passing joins, opens and
 * refresh requests to its parent fragment. Once its view exists, it takes the parent as
 * ExploreRecyclerListener and announces itself through onViewReady.
 */
package com.dorrorio.avengers.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;

public class AllGroupsRecyclerViewFragment extends AbstractExploreRecyclerViewFragment {

    private ExploreRecyclerListener listener;

    public static AllGroupsRecyclerViewFragment newInstance() {
        return new AllGroupsRecyclerViewFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAttachToParentFragment(getParentFragment());
        // A parent that is not an ExploreRecyclerListener fails in the cast with a descriptive
        // ClassCastException.
        Preconditions.checkNotNull(listener).onViewReady(this);
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            // Casting null succeeds, so with no parent fragment listener stays null and the
            // checkNotNull in onViewCreated throws instead.
            listener = (ExploreRecyclerListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement ExploreRecyclerListener!");
        }
    }

    @Override
    protected int rowItemCount() {
        return 1;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.explore_recycler_empty_frag, null);
    }

    @Override
    protected void onViewGroup(GroupDto dto) {
        Preconditions.checkNotNull(listener).onOpenGroupClicked(dto);
    }

    @Override
    protected void onDataChanged() {
    }

    @Override
    protected void onJoinGroup(GroupDto dto) {
        Preconditions.checkNotNull(listener).onJoinGroupClicked(dto);
    }

    @Override
    protected void onPullDownRefresh() {
        // Tags the request with EXPLORE_TYPE_ALL so the parent can tell which list asked.
        listener.onPullDownRefresh(ExploreType.EXPLORE_TYPE_ALL);
    }

}
