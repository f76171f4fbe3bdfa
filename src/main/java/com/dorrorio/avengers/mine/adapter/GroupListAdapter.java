/*
 * Binds a list of GroupDto records to rows inflated from the track_item layout, using
 * BaseQuickAdapter, which calls convert once for each row it shows. Each row shows the group's
 * background image as a circle-cropped icon and the group name. Each row also registers its
 * subMenu and mMenu views for child-click events, which reach any item-child click listener set on
 * the adapter.
 */
package com.dorrorio.avengers.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupDto, BaseViewHolder> {

    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.img_loading)
            .error(R.mipmap.img_reading_failure)
            .centerCrop();

    public GroupListAdapter(@Nullable List<GroupDto> data) {


        // Every row uses the same track_item layout. The data list may be null.
        super(R.layout.track_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDto item) {

        // A group with no background URL loads the failure drawable directly. A recycled row then
        // shows that image in place of the previous group's icon.
        if (item.backgroundImage != null) {

            // If the URL fails to load, error() puts the same failure drawable in the icon.
            GlideApp.with(mContext)
                    .load(item.backgroundImage)
                    .fitCenter()
                    .circleCrop()
                    .error(R.mipmap.img_reading_failure)
                    .into((ImageView) helper.getView(R.id.itemImageIcon));
        } else {
            GlideApp.with(mContext)
                    .load(R.mipmap.img_reading_failure)
                    .fitCenter()
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.itemImageIcon));

        }

        helper.setText(R.id.groupName, item.name);
        // Both menu views are registered on every bind, so clicks on them go to the adapter's
        // child-click listener and not to the row's item click.
        helper.addOnClickListener(R.id.subMenu);
        helper.addOnClickListener(R.id.mMenu);

    }

}
