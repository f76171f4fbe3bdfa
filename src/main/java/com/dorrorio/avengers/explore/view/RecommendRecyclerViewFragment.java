/*
 * Explore list of recommended groups, with a banner carousel as its list header. The banner view
 * is built in onCreateView before the base class runs, because the base asks getHeaderView for it;
 * banner pages are filled later through setBannerData. Clicks on list rows and on banner pages are
 * both forwarded to the parent fragment's ExploreRecyclerListener, found once the view is created.
 */
package com.dorrorio.avengers.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.List;

/**
 * The type parameter is named RecommendationGroupDto, so inside this class that name is a type
 * variable, and the banner callbacks below spell out the model class with its package.
 */
public class RecommendRecyclerViewFragment<RecommendationGroupDto> extends AbstractExploreRecyclerViewFragment implements
        RecommendationBannerViewHolder.OnItemClickListener {

    private ExploreRecyclerListener listener;

    /**
     * Header view holding the banner; it must exist before super.onCreateView asks for it.
     */
    private View recommendationBannerView;
    /**
     * A single holder shared with the banner through setPages, with this fragment as its click
     * listener.
     */
    private RecommendationBannerViewHolder recommendationBannerViewHolder;
    private MZBannerView<RecommendationGroupDto> mMZBanner;

    public static RecommendRecyclerViewFragment newInstance() {
        return new RecommendRecyclerViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must happen before super.onCreateView, which calls getHeaderView; otherwise the
        // checkNotNull there throws.
        recommendationBannerView = LayoutInflater.from(mContext).inflate(R.layout.explore_recycler_recommendation_header_layout, null);
        mMZBanner = (MZBannerView<RecommendationGroupDto>) recommendationBannerView.findViewById(R.id.mRecommendationBanner);
        // Hides the banner's page indicator.
        mMZBanner.setIndicatorVisible(false);
        recommendationBannerViewHolder = new RecommendationBannerViewHolder();
        recommendationBannerViewHolder.setOnItemClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAttachToParentFragment(getParentFragment());
        Preconditions.checkNotNull(listener).onViewReady(this);
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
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
        return Preconditions.checkNotNull(recommendationBannerView);
    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.explore_recycler_empty_frag, null);
    }

    @Override
    protected void onDataChanged() {
    }

    /**
     * Before onCreateView the banner does not exist, so the pages are dropped and a warning with a
     * stack trace is logged.
     */
    public void setBannerData(List<RecommendationGroupDto> data) {
        if (mMZBanner != null) {
            // The creator hands back the same holder every time a page view is requested.
            mMZBanner.setPages(data, () -> recommendationBannerViewHolder);
        } else {
            Log.w(TAG, "setBannerData: ", new Exception("mMZBanner should not be null"));
        }
    }

    @Override
    protected void onJoinGroup(GroupDto dto) {
        Preconditions.checkNotNull(listener).onJoinGroupClicked(dto);
    }

    @Override
    protected void onViewGroup(GroupDto dto) {
        Preconditions.checkNotNull(listener).onOpenGroupClicked(dto);
    }

    @Override
    protected void onPullDownRefresh() {
        // Tags the request as coming from the recommendation list.
        listener.onPullDownRefresh(ExploreType.EXPLORE_TYPE_RECOMMENDATION);
    }

    /**
     * Banner callbacks: opening and subscribing map to the same listener calls as list rows, while
     * a campaign goes to onCampaignClicked.
     */
    @Override
    public void onOpenGroupClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto) {
        Preconditions.checkNotNull(listener).onOpenGroupClicked(groupDto);
    }

    @Override
    public void onOpenCampaignClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto) {
        Preconditions.checkNotNull(listener).onCampaignClicked(groupDto);
    }

    @Override
    public void onSubscribeGroupClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto) {
        Preconditions.checkNotNull(listener).onJoinGroupClicked(groupDto);
    }

}
