/*
 * Binds each string in the list to the mGameName text of one assoiate_item row and registers the
 * row's associateItem view for the adapter's child-click callback.
 */
package com.dorrorio.avengers.domain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrorio.avengers.R;

import java.util.List;

public class DomainAssociateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DomainAssociateListAdapter(@Nullable List<String> data) {
        super(R.layout.assoiate_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mGameName,item);
        helper.addOnClickListener(R.id.associateItem);
    }
}
