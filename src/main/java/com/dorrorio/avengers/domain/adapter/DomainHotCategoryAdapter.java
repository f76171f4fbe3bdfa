/*
 * Binds each category name string to the category button of a domain_hot_category_item row and
 * registers that button for the adapter's child-click callback.
 */
package com.dorrorio.avengers.domain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.R;

import java.util.List;

public class DomainHotCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DomainHotCategoryAdapter(@Nullable List<String> data) {
        super(R.layout.domain_hot_category_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.category,item);
        helper.addOnClickListener(R.id.category);
    }

}
