/*
 * Renders draggable channel rows, each showing the channel name as text and again inside a round
 * icon filled with a colour picked at random from the domain_hot_color string array. Event
 * channels also get one of two notify buttons, chosen by subscription status. Both buttons are
 * registered for child-click callbacks.
 */
package com.dorrorio.avengers.domain.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.ChannelDto;

import java.util.List;

public class DomainChannelAdapter<D extends ChannelDto> extends BaseItemDraggableAdapter<D, BaseViewHolder> {
    public DomainChannelAdapter(@Nullable List<D> data) {
        super(R.layout.domain_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, D item) {
        helper.setText(R.id.mChannelName, item.name);
        List<String> colors = Lists.newArrayList(mContext.getResources().getStringArray(R.array.domain_hot_color));
        // Picks an index from 0 to 6, so the colour array needs at least seven entries. The colour
        // is drawn again every time the row is rebound.
        int i = (int) (Math.random() * 7.0);
        helper.setText(R.id.itemIcon, item.name);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.parseColor(colors.get(i)));
        helper.getView(R.id.itemIcon).setBackground(gd);
        helper.addOnClickListener(R.id.mNotifyEnable).addOnClickListener(R.id.mNotifyDisable);
        // Both buttons are hidden first because a bound row may still show state from an earlier
        // item. A subscribed event channel then shows only mNotifyEnable and a followed one only
        // mNotifyDisable; other types or statuses show neither.
        helper.setGone(R.id.mNotifyEnable, false).setGone(R.id.mNotifyDisable, false);
        switch (item.channelType) {
            case CHANNEL_TYPE_EVENT:
                switch (item.subscriptionStatus) {
                    case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                        helper.setGone(R.id.mNotifyEnable, true);
                        break;
                    case  CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                        helper.setGone(R.id.mNotifyDisable, true);
                        break;
                }
                break;
            default:
        }

    }
}
