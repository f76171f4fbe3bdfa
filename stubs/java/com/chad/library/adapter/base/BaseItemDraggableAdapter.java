// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (not served by any
// registry). The project only uses it as a BaseQuickAdapter (it never turns dragging on).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
