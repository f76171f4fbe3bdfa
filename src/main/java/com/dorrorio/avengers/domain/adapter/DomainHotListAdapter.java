/*
 * Shows hot game rows whose round icon carries the game's item text over a random colour from
 * domain_hot_color, with the same text beside it as the name. The hot tag stays only on the first
 * five positions.
 */
package com.dorrorio.avengers.domain.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.domain.HotGameDto;

import java.util.List;

public class DomainHotListAdapter extends BaseQuickAdapter<HotGameDto, BaseViewHolder> {
    public DomainHotListAdapter(@Nullable List<HotGameDto> data) {
        super(R.layout.hot_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotGameDto item) {
        // Holders are kept out of recycling, so a tag hidden on a later row is never carried into
        // one of the first five rows, which never re-show it themselves.
        helper.setIsRecyclable(false);
        List<String> colors = Lists.newArrayList(mContext.getResources().getStringArray(R.array.domain_hot_color));
        // Index 0 to 6, so the colour array needs seven or more entries.
        int i=(int)(Math.random()*7);
        // Throws NullPointerException for a null item text before anything in the row is set.
        helper.setText(R.id.itemIcon,Preconditions.checkNotNull(item.item));
        helper.setText(R.id.itemName, item.item);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.parseColor(colors.get(i)));
        helper.getView(R.id.itemIcon).setBackground(gd);
        if (helper.getAdapterPosition()>4){
             helper.setVisible(R.id.hotTag,false);
        }
    }
}
