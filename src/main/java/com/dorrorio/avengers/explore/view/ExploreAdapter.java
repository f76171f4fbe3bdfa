/*
 * Binds one group per row of the explore lists: name, subject, a center-cropped thumbnail and
 * which action button is visible. Recommendation items load their recommendation image, and other
 * groups load their ordinary background image. The subscribe and open buttons are registered as
 * child click targets, so their taps reach the fragment's OnItemChildClickListener.
 */
package com.dorrorio.avengers.explore.view;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;

import java.util.List;

public class ExploreAdapter<G extends GroupDto> extends BaseQuickAdapter<G, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every row.
     */
    private RequestOptions requestOptions;

    public ExploreAdapter(@Nullable List<G> data) {
        super(R.layout.explore_recycler_recommendation_layout, data);
        requestOptions = new RequestOptions().centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, G item) {
        helper.setText(R.id.mName, item.name)
                .setText(R.id.mSubject, item.subject)
                .addOnClickListener(R.id.mSubscribe)
                .addOnClickListener(R.id.mOpen);
        if (item instanceof com.dorrorio.avengers.model.RecommendationGroupDto) {
            com.dorrorio.avengers.model.RecommendationGroupDto groupDto = (com.dorrorio.avengers.model.RecommendationGroupDto) item;
            GlideApp.with(mContext)
                    .load(groupDto.recommendationBackgroundImage)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_reading_failure)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.mThumbnail));
        } else {
            GlideApp.with(mContext)
                    .load(item.backgroundImage)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_reading_failure)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.mThumbnail));
        }

        // setGone(id, true) shows a view and false removes it. Groups with a present that has both
        // parameter and pattern show only mOpenDomain. Otherwise exactly one of subscribe and open
        // is shown: subscribe when not subscribed, open when subscribed. Both branches set all
        // three views because rows are recycled and would otherwise keep an earlier row's state.
        if (item.present != null
                && item.present.parameter != null
                && item.present.pattern != null) {
            helper.setGone(R.id.mOpenDomain, true);
            helper.setGone(R.id.mSubscribe, false);
            helper.setGone(R.id.mOpen, false);
        } else {
            helper.setGone(R.id.mOpenDomain, false);
            helper.setGone(R.id.mSubscribe, !item.isSubscribed());
            helper.setGone(R.id.mOpen, item.isSubscribed());
        }

        // setVisible hides with INVISIBLE rather than GONE, so the tag keeps its space.
        helper.setVisible(R.id.newTag, item.newGroup);
    }

}
