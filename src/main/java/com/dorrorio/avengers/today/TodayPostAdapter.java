/*
 * Turns each PostDto into a today_post_item row showing the channel, title, relative time,
 * content, group name, a post image or YouTube thumbnail, and the group logo. convert sets the
 * visibility of every optional view on every bind, so recycled rows keep no state from the
 * previous post. It also registers the child view ids whose taps go to the fragment's
 * onItemChildClick.
 */
package com.dorrorio.avengers.today;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.model.PostDto;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class TodayPostAdapter extends BaseQuickAdapter<PostDto, BaseViewHolder> {

    /**
     * One formatter is created per adapter and reused for every row's elapsed time.
     */
    private PrettyTime prettyTime;

    public TodayPostAdapter(@Nullable List<PostDto> data) {
        super(R.layout.today_post_item, data);
        prettyTime = new PrettyTime();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PostDto postDto) {
        baseViewHolder.setText(R.id.channelName, postDto.channelName);

        // A post image wins over a YouTube thumbnail. The play button shows only for the
        // thumbnail, a failed thumbnail load falls back to img_reading_failure, and with neither
        // present both views are hidden.
        if (!Strings.isNullOrEmpty(postDto.imageUrl)) {
            GlideApp.with(mContext)
                    .load(postDto.imageUrl)
                    .into((ImageView) baseViewHolder.getView(R.id.postImage));
            baseViewHolder.getView(R.id.postImage).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.youTubePlayButton).setVisibility(View.GONE);
        } else if (!Strings.isNullOrEmpty(postDto.youtubeItemId)) {
            GlideApp.with(mContext)
                    .load(String.format("https://img.youtube.com/vi/%s/0.jpg", postDto.youtubeItemId))
                    .error(R.mipmap.img_reading_failure)
                    .into((ImageView) baseViewHolder.getView(R.id.postImage));
            baseViewHolder.getView(R.id.postImage).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.youTubePlayButton).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.postImage).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.youTubePlayButton).setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(postDto.groupLogoUrl)) {
            // setGone with true makes the icon visible and with false removes it, so the icon
            // shows only when a logo URL exists; the logo is drawn as a circle.
            baseViewHolder.setGone(R.id.groupIcon, true);
            GlideApp.with(mContext)
                    .load(postDto.groupLogoUrl)
                    .circleCrop()
                    .into((ImageView) baseViewHolder.getView(R.id.groupIcon));
        } else {
            baseViewHolder.setGone(R.id.groupIcon, false);
        }

        baseViewHolder.setText(R.id.postTitle, postDto.title);
        // PrettyTime formats the creation time relative to now.
        baseViewHolder.setText(R.id.elapsedTime, prettyTime.format(postDto.createTime));
        baseViewHolder.setText(R.id.postContent, postDto.content);
        // Makes links in the content text clickable.
        UrlStringHelper.getInstance().setLinkify((TextView) baseViewHolder.getView(R.id.postContent),
                v -> {
                });
        baseViewHolder.setText(R.id.groupName, postDto.groupName);
        baseViewHolder.setText(R.id.readMoreButton, mContext.getString(R.string.today_button_text));

        // Taps on these child views go to the item-child listener, not the row's item listener.
        baseViewHolder.addOnClickListener(R.id.groupName);
        baseViewHolder.addOnClickListener(R.id.channelName);
        baseViewHolder.addOnClickListener(R.id.shareLayout);
        baseViewHolder.addOnClickListener(R.id.postContent);
        baseViewHolder.addOnClickListener(R.id.groupIcon);
    }
}
