/*
 * Draws one page of the recommendation banner and reports its clicks. createView inflates the
 * page, caches its child views in fields and prepares a Glide transform. onBind then fills those
 * cached views for one group and sets click handlers that call the OnItemClickListener, so it
 * depends on createView having run first.
 */
package com.dorrorio.avengers.explore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Preconditions;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendationBannerViewHolder implements MZViewHolder<com.dorrorio.avengers.model.RecommendationGroupDto> {

    /**
     * Checked at click time, so it can be set after binding; while it is null, clicks do nothing.
     */
    private OnItemClickListener listener;
    private RelativeLayout groupDescriptionContainer;
    private RelativeLayout mGroupLayout;
    private ImageView mGroupThumbnail;
    private TextView mGroupName;
    private TextView mGroupSubject;
    private Button mSubscribe;
    private Button mOpen;

    private RequestOptions requestOptions;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.explore_recycler_recommendation_banner_item_layout, null);
        groupDescriptionContainer = (RelativeLayout) view.findViewById(R.id.groupDescriptionContainer);
        mGroupLayout = (RelativeLayout) view.findViewById(R.id.mGroupLayout);
        mGroupThumbnail = (ImageView) view.findViewById(R.id.mGroupThumbnail);
        mGroupName = (TextView) view.findViewById(R.id.mGroupName);
        mGroupSubject = (TextView) view.findViewById(R.id.mGroupSubject);
        mOpen = (Button) view.findViewById(R.id.mOpen);
        mSubscribe = (Button) view.findViewById(R.id.mSubscribe);
        // Crops the image to 300 by 205 dp around its center, then rounds all four corners with
        // radius 20 and margin 0, both passed as raw pixels.
        requestOptions = new RequestOptions()
                .transforms(
                        new CropTransformation(dip2px(context, 300f), dip2px(context, 205f),
                                CropTransformation.CropType.CENTER),
                        new MultiTransformation<Bitmap>(
                                new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)
                        ));

        return view;
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest one. At density 2.0, 300 dp gives
     * 600.5, which truncates to 600; at density 1.5, 205 dp gives 307.5 + 0.5 = 308.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBind(Context context, int position, com.dorrorio.avengers.model.RecommendationGroupDto groupDto) {
        // 数据绑定
        if (groupDto.isCampaign()) {
            // Campaign pages hide the description container but keep its space, since INVISIBLE is
            // used rather than GONE.
            groupDescriptionContainer.setVisibility(View.INVISIBLE);
        }

        // checkNotNull fails fast if createView has not cached the views or the group is null.
        Preconditions.checkNotNull(mGroupName).setText(Preconditions.checkNotNull(groupDto).name);
        Preconditions.checkNotNull(mGroupSubject).setText(Preconditions.checkNotNull(groupDto).subject);

        GlideApp.with(context)
                .load(groupDto.recommendationBackgroundImage)
                .placeholder(R.mipmap.img_loading)
                .error(R.mipmap.img_reading_failure)
                .apply(requestOptions)
                .into(Preconditions.checkNotNull(mGroupThumbnail));

        // Exactly one of open or subscribe is shown, chosen by subscription state, and only the
        // visible button gets a listener.
        if (groupDto.isSubscribed()) {
            mOpen.setVisibility(View.VISIBLE);
            mOpen.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOpenGroupClicked(groupDto);
                }
            });
            mSubscribe.setVisibility(View.GONE);
        } else {
            mOpen.setVisibility(View.GONE);
            mSubscribe.setVisibility(View.VISIBLE);
            mSubscribe.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSubscribeGroupClicked(groupDto);
                }
            });
        }

        // A tap elsewhere on the page opens the campaign for campaign entries and the group
        // otherwise.
        mGroupLayout.setOnClickListener(v -> {
            if (listener != null) {
                if (groupDto.isCampaign()) {
                    listener.onOpenCampaignClicked(groupDto);
                } else {
                    listener.onOpenGroupClicked(groupDto);
                }
            }
        });
    }

    /**
     * Receives banner clicks; RecommendRecyclerViewFragment implements it and forwards each call
     * to its parent fragment.
     */
    public interface OnItemClickListener {

        void onOpenGroupClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto);

        void onOpenCampaignClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto);

        void onSubscribeGroupClicked(com.dorrorio.avengers.model.RecommendationGroupDto groupDto);

    }
}
