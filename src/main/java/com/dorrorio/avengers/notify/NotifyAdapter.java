/*
 * Binds each notification into a row with its title, a picture (an image, a YouTube thumbnail or
 * none), its relative creation time and grey text once read. It also picks a footer background for
 * short lists and sets a foreground width tied to the screen. The foreground and background
 * layouts are registered for child clicks, which the aggregation adapter handles. dataSize and
 * isSubSet are fixed in the constructor and affect only the background choice.
 */
package com.dorrorio.avengers.notify;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.model.NotifyDto;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class NotifyAdapter extends BaseQuickAdapter<NotifyDto, BaseViewHolder> {

    private PrettyTime prettyTime;
    /**
     * True for the collapsed two-row subset, and only the two-item background rule reads it.
     */
    private boolean isSubSet;
    /**
     * Captured once from the list passed in, so later changes to that list do not update it.
     */
    private int dataSize;

    public NotifyAdapter(@Nullable List<NotifyDto> data, boolean isSubSet) {
        super(R.layout.notify_item, data);
        prettyTime = new PrettyTime();
        this.dataSize = data.size();
        this.isSubSet = isSubSet;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyDto item) {
        helper.setText(R.id.title, item.title);

        // With this library, setGone(id, true) makes the view visible, and recycled rows need this
        // reset because the last branch below hides the image.
        helper.setGone(R.id.notifyImage, true);
        // An image URL wins over a YouTube id, and with neither both the picture and the play
        // button are hidden.
        if (!Strings.isNullOrEmpty(item.imgUrl)) {
            GlideApp.with(mContext)
                    .load(item.imgUrl)
                    .error(R.mipmap.img_reading_failure)
                    .fitCenter()
                    .into((ImageView) helper.getView(R.id.notifyImage));
            helper.setGone(R.id.youTubePlayButton, false);
        } else if (!Strings.isNullOrEmpty(item.youtube)) {
            // The YouTube id fills the %s slot of the thumbnail address, and the play button
            // overlay is shown on top.
            GlideApp.with(mContext)
                    .load(String.format("https://img.youtube.com/vi/%s/0.jpg", item.youtube))
                    .error(R.mipmap.img_reading_failure)
                    .fitCenter()
                    .into((ImageView) helper.getView(R.id.notifyImage));
            helper.setGone(R.id.youTubePlayButton, true);
        } else {
            helper.setGone(R.id.notifyImage, false);
            helper.setGone(R.id.youTubePlayButton, false);
        }

        // PrettyTime formats createTime relative to now, so the text changes only when the row is
        // bound again.
        helper.setText(R.id.elapsedTime, prettyTime.format(item.createTime));
        helper.addOnClickListener(R.id.foregroundLayout);
        helper.addOnClickListener(R.id.backgroundLayout);

        // Read items are greyed; unread items get the layout's colors back.
        if (helper.getView(R.id.title).getTag(R.id.title) == null) {
            helper.getView(R.id.title).setTag(R.id.title, ((TextView) helper.getView(R.id.title)).getTextColors());
            helper.getView(R.id.elapsedTime).setTag(R.id.elapsedTime, ((TextView) helper.getView(R.id.elapsedTime)).getTextColors());
        }
        if (item.isRead()) {
            // 字體改為灰色以標示已讀過
            helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.notify_been_read));
            helper.setTextColor(R.id.elapsedTime, mContext.getResources().getColor(R.color.notify_been_read));
        } else {
            ((TextView) helper.getView(R.id.title)).setTextColor((ColorStateList) helper.getView(R.id.title).getTag(R.id.title));
            ((TextView) helper.getView(R.id.elapsedTime)).setTextColor((ColorStateList) helper.getView(R.id.elapsedTime).getTag(R.id.elapsedTime));
        }

        // A one-item list gets the footer background, and with exactly two items only adapter
        // position 2, the last one after the header view at 0, gets it, and only when not a
        // subset.
        if (dataSize == 1) {
            helper.getView(R.id.parentLayout).setBackgroundResource(R.drawable.notify_channel_aggregation_section_footer);
        }
        if (dataSize == 2 && helper.getAdapterPosition() == 2 && !isSubSet) {
            helper.getView(R.id.parentLayout).setBackgroundResource(R.drawable.notify_channel_aggregation_section_footer);
        }

        // The foreground width is the screen width minus 10dp; for example, 1080px at density 3
        // gives 1080 - 30 = 1050px, and mContext must be an Activity for this cast.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.foregroundLayout).getLayoutParams();
        layoutParams.width = displaymetrics.widthPixels - dpToPx(10);
        helper.getView(R.id.foregroundLayout).setLayoutParams(layoutParams);

        UrlStringHelper.getInstance().setLinkify((TextView) helper.getView(R.id.title), linkUrl -> {
        });
    }

    /**
     * The cast truncates toward zero; for example, 10dp at density 2.625 gives 26px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }
}
