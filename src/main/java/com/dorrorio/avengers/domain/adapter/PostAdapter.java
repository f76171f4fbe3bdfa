/*
 * Binds post rows: a title that is prefixed and turned red for pinned posts, linkified content, a
 * relative timestamp, an optional thumbnail and a read-more button. The thumbnail comes from the
 * post's image URL when present, otherwise from a YouTube preview built from its item id, and it
 * is hidden when neither exists. Content, thumbnail and share taps are registered as child clicks.
 * The Glide options and the PrettyTime formatter are created once and reused for every row.
 */
package com.dorrorio.avengers.domain.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.model.PostDto;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class PostAdapter<T extends PostDto> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Turns fireTime into a phrase relative to the current time.
     */
    private PrettyTime prettyTime;
    private RequestOptions requestOptions;

    public PostAdapter(@Nullable List<T> data) {
        super(R.layout.post_recycler_item, data);
        // centerCrop fills the thumbnail area and dontAnimate skips the transition when the image
        // arrives.
        requestOptions = new RequestOptions().centerCrop().dontAnimate();
        prettyTime = new PrettyTime();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Pinned posts get the on-top string in full-width brackets before the title, for example
        // ［label］Title. The else branch resets the colour to black because the row may have shown
        // a pinned post before.
        if (item.onTop) {
            helper.setText(R.id.mPostTitle, String.format("［%s］%s", mContext.getString(R.string.post_post_list_item_on_top), item.title))
                    .setTextColor(R.id.mPostTitle, Color.parseColor("#f44a41"));
        } else {
            helper.setText(R.id.mPostTitle, item.title)
                    .setTextColor(R.id.mPostTitle, ContextCompat.getColor(mContext, R.color.black));
        }
        helper.setText(R.id.mPostContent, item.content);
        helper.addOnClickListener(R.id.mPostContent);
        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_GOTO_GROUP_KEY", "REQUEST_GOTO_GROUP_FROM_POST_CONTENT");
        // Makes links inside the content clickable, passing the bundle of request keys along with
        // a click callback that does nothing.
        UrlStringHelper.getInstance().setLinkify((TextView) helper.getView(R.id.mPostContent), view -> {

        }, bundle);
        helper.setText(R.id.mPostTimestamp, prettyTime.format(item.fireTime));
        if (!Strings.isNullOrEmpty(item.imageUrl)) {
            GlideApp.with(mContext).load(item.imageUrl)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_reading_failure)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.mImageThumbnail));
            helper.setGone(R.id.mImageThumbnailContainer, true);
            // The play indicator stays hidden for plain images and is shown only in the YouTube
            // branch below, which runs only when imageUrl is null or empty.
            helper.setGone(R.id.mImageIndicator, false);
            helper.addOnClickListener(R.id.mImageThumbnail);
        } else if (!Strings.isNullOrEmpty(item.youtubeItemId)) {
            String youtubePreviewImgUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", item.youtubeItemId);
            GlideApp.with(mContext).load(youtubePreviewImgUrl)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_reading_failure)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.mImageThumbnail));
            helper.setGone(R.id.mImageThumbnailContainer, true);
            helper.setGone(R.id.mImageIndicator, true);
            helper.addOnClickListener(R.id.mImageThumbnail);
        } else {
            // With no image and no YouTube id the whole container is removed from layout. The
            // thumbnail click is registered only when it is visible.
            helper.setGone(R.id.mImageThumbnailContainer, false);
        }
        helper.addOnClickListener(R.id.shareButton);
        // Read more is hidden only when both the action link and the YouTube id are null or empty.
        // Either one alone shows it.
        if (Strings.isNullOrEmpty(item.actionLinkUrl) && Strings.isNullOrEmpty(item.youtubeItemId)) {
            helper.setGone(R.id.readMoreButton, false);
        } else {
            helper.setGone(R.id.readMoreButton, true);
        }
    }
}
