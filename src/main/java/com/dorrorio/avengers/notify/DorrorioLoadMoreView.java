package com.dorrorio.avengers.notify;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorrorio.avengers.R;

/**
 * Load-more row of the paged lists (notifications, Today): a loading, a failed and an end view.
 */
public class DorrorioLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.dorrorio_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMoreLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMoreFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMoreEnd;
    }
}
