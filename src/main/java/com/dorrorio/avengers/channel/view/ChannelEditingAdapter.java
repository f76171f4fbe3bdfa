/*
 * Binds each channel item to a row of a draggable list: the row shows the channel name, an icon
 * chosen from the channel type and logo, and at most one of three action buttons chosen from the
 * subscription status. The icon is a local drawable passed through Glide into a custom target.
 * That target's handle is kept as the thumbnail view's tag, so a recycled row can cancel its
 * previous load before starting a new one. When the icon is ready, the row's thumbnail background
 * is painted with the adapter's color string, which starts at a fixed default and can be replaced
 * through the setter.
 */
package com.dorrorio.avengers.channel.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.ChannelDto;

import java.util.List;

public class ChannelEditingAdapter <D extends ChannelDto> extends BaseItemDraggableAdapter<D, BaseViewHolder> {

    /**
     * Center-crop options built once in the constructor and applied to every thumbnail load.
     */
    private RequestOptions requestOptions;
    /**
     * Color string in the form Color.parseColor accepts. It is read when each thumbnail finishes
     * loading, not when the row binds, so a value set later also affects loads still pending.
     */
    private String thumbnailBackgroundColor;

    /**
     * The list, which may be null, is passed straight to the base adapter; the row layout is fixed
     * to the channel edit item.
     */
    public ChannelEditingAdapter(@Nullable List<D> data) {
        super(R.layout.channel_recycler_edit_group_item_layout, data);
        requestOptions = new RequestOptions().centerCrop();
        thumbnailBackgroundColor = "#4990e2";
    }

    /**
     * Takes effect for thumbnails that finish loading after the call; rows already drawn keep
     * their old background until rebound, and a string that cannot be parsed is only logged.
     */
    public void setThumbnailBackgroundColor(String thumbnailBackgroundColor) {
        this.thumbnailBackgroundColor = thumbnailBackgroundColor;
    }

    /**
     * Called for every row the list binds, including recycled holders, so the image and all button
     * visibility are set again here rather than relying on what the previous item left behind.
     */
    @Override
    protected void convert(final BaseViewHolder helper, D dto) {
        helper.setText(R.id.mChannelName, dto.name);

        // Pick the channel logo
        Drawable drawable = null;
        // Custom channels get the link icon and event channels map their logo to an icon; any
        // other type leaves drawable null.
        switch (dto.channelType) {
            case CHANNEL_TYPE_CUSTOM:
                drawable = mContext.getDrawable(R.mipmap.icn_gotolink);
                break;
            case CHANNEL_TYPE_EVENT: {
                // Checked before the inner switch because switching on a null enum throws a
                // NullPointerException; a missing logo falls back to the subscribe icon.
                if (dto.logo == null) {
                    drawable = mContext.getDrawable(R.mipmap.icn_subscribe);
                    break;
                }
                switch (dto.logo) {
                    case CHANNEL_LOGO_TYPE_RSVP:
                        drawable = mContext.getDrawable(R.mipmap.icn_rsvp);
                        break;
                    case CHANNEL_LOGO_TYPE_PHOTO:
                        drawable = mContext.getDrawable(R.mipmap.icn_image);
                        break;
                    case CHANNEL_LOGO_TYPE_PEOPLE:
                        drawable = mContext.getDrawable(R.mipmap.icn_people);
                        break;
                    case CHANNEL_LOGO_TYPE_LOCATION:
                        drawable = mContext.getDrawable(R.mipmap.icn_gps);
                        break;
                    case CHANNEL_LOGO_TYPE_SHOPPING:
                        drawable = mContext.getDrawable(R.mipmap.icn_shopping);
                        break;
                    case CHANNEL_LOGO_TYPE_QUESTIONARE:
                        drawable = mContext.getDrawable(R.mipmap.icn_list);
                        break;
                    case CHANNEL_LOGO_TYPE_DATE:
                        drawable = mContext.getDrawable(R.mipmap.icn_calender);
                        break;
                    case CHANNEL_LOGO_TYPE_GIFT:
                        drawable = mContext.getDrawable(R.mipmap.icn_gift);
                        break;
                    // The legacy gift, second gift, news-paper and subscription logos all share
                    // the announce icon.
                    case CHANNEL_LOGO_TYPE_GIFT_LEGACY:
                        drawable = mContext.getDrawable(R.mipmap.icn_announce);
                        break;
                    case CHANNEL_LOGO_TYPE_GIFT_2:
                        drawable = mContext.getDrawable(R.mipmap.icn_announce);
                        break;
                    case CHANNEL_LOGO_TYPE_NEWS_PAPER:
                        drawable = mContext.getDrawable(R.mipmap.icn_announce);
                        break;
                    case CHANNEL_LOGO_TYPE_SUBSCRIPTION:
                        drawable = mContext.getDrawable(R.mipmap.icn_announce);
                        break;
                    // Any other logo value gets the link icon.
                    default:
                        drawable = mContext.getDrawable(R.mipmap.icn_gotolink);
                        break;
                }
                break;
            }
        }
        ImageView thumbnail = helper.getView(R.id.mChannelThumbnail);
        // A recycled row still holds the target of the item it showed before, and clearing it
        // cancels that request so a late result cannot overwrite this item's icon.
        if (thumbnail.getTag() instanceof BaseTarget) {
            GlideApp.with(mContext).clear((BaseTarget<?>) thumbnail.getTag());
        }
        // The target returned by into() is stored as the tag so the next bind of this view can
        // clear it.
        thumbnail.setTag(GlideApp.with(mContext)
                .load(drawable)
                .placeholder(R.mipmap.img_loading)
                .error(R.mipmap.img_reading_failure)
                .apply(requestOptions)
                .into(new BaseTarget<Drawable>() {
                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {
                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        // Integer.MIN_VALUE is Glide's original-size marker, so the drawable loads
                        // at its own size instead of waiting for the view to be measured.
                        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ((ImageView)helper.getView(R.id.mChannelThumbnail)).setImageDrawable(resource);
                        // The background color is applied only on success, not for placeholder or
                        // error images; a bad color string is logged and the background is left as
                        // it was.
                        try {
                            ((RelativeLayout)helper.getView(R.id.mChannelThumbnailBackground))
                                    .setBackgroundColor(Color.parseColor(thumbnailBackgroundColor));
                        } catch (Exception ex) {
                            Log.e(TAG, "unable to convert color string : " + thumbnailBackgroundColor, ex);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        ((ImageView)helper.getView(R.id.mChannelThumbnail)).setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ((ImageView)helper.getView(R.id.mChannelThumbnail)).setImageDrawable(errorDrawable);
                    }
                }));

        // Set the appropriate buttons for various context.
        helper.addOnClickListener(R.id.mSubscribe).addOnClickListener(R.id.mNotifyEnable).addOnClickListener(R.id.mNotifyDisable);
        // All three buttons are hidden first, since this holder may have shown one for a previous
        // item, and then at most one is shown below; with setGone, true means visible and false
        // means gone.
        helper.setGone(R.id.mSubscribe, false).setGone(R.id.mNotifyEnable, false).setGone(R.id.mNotifyDisable, false);
        switch (dto.channelType) {
            // Custom channels keep all three buttons hidden.
            case CHANNEL_TYPE_CUSTOM: {
                // Nothing to do.
                break;
            }
            case CHANNEL_TYPE_EVENT: {
                // A status without a case here leaves every button hidden.
                switch (dto.subscriptionStatus) {
                    case CHANNEL_SUBSCRIPTION_STATUS_NONE:
                        // Show the subscribe button
                        helper.setGone(R.id.mSubscribe, true);
                        break;
                    case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                        // Show the notify-disabled button
                        helper.setGone(R.id.mNotifyDisable, true);
                        break;
                    case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                        // Show the notify-enabled button
                        helper.setGone(R.id.mNotifyEnable, true);
                        break;
                }
                break;
            }
        }
    }
}
