package com.dorrorio.avengers.domain.adapter;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.R;

import java.util.List;

/**
 * Platform names of a domain filter. Rows start unselected; the config pages mark the picked ones
 * through the row's selected state, checkIcon and platformId colour.
 */
public class PlatformAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PlatformAdapter(@Nullable List<String> platforms) {
        super(R.layout.platform_item, platforms);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.platformId, item);
    }

    /**
     * Spacing around every platform item, in pixels.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int left;
        private final int right;
        private final int top;
        private final int bottom;

        public SpacesItemDecoration(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(left, top, right, bottom);
        }
    }
}
