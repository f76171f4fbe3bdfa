/*
 * Binds each Option to one grid cell. It loads the shared check icon and the option's own image
 * with a placeholder and no animation, sets the label, and widens the image to a third of the
 * screen. The owner supplies the placeholder by implementing getPlaceHolder, and calls
 * setDefaultPicture to choose the check icon.
 */
package com.dorrorio.avengers.chat.option;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.chat.Content.Option;

import java.util.List;

public abstract class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder>{

    private String defaultPicture = "";
    public OptionAdapter(List<Option> data) {
        super(R.layout.option_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getPlaceHolder())
                .dontAnimate();
        // Every newly bound row shows defaultPicture in the check view, so a recycled row goes
        // back to that icon even if it showed the selected icon earlier.
        GlideApp.with(mContext)
                .load(defaultPicture)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.mCheckedView));
        GlideApp.with(mContext).load(item.url)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.mOptionView));
        // Registers the option image for item-child clicks, which is what fires the owner's
        // setOnItemChildClickListener callback.
        helper.addOnClickListener(R.id.mOptionView);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = helper.getView(R.id.mOptionView).getLayoutParams();
        // Example: on a screen 1080 pixels wide the option image is 360 pixels wide, one per grid
        // column.
        params.width = width / 3;
        helper.getView(R.id.mOptionView).setLayoutParams(params);
        ((TextView) helper.getView(R.id.mOptionText)).setText(item.name);
    }

    /**
     * Called once per bound row to get the drawable shown while the icon and option images load.
     */
    abstract public BitmapDrawable getPlaceHolder();

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }
}
