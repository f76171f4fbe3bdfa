/*
 * RecyclerView adapter that shows search results as one data-bound row per CrawlerSearchResultDto
 * and reports row taps to a listener. The list is held by reference and replaced as a whole
 * through setData, which redraws every row. Both the constructor and setData reject a null list
 * with NullPointerException.
 */
package com.dorrorio.avengers.crawler.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.databinding.CrawlerSourceSearchItemBinding;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

import java.util.List;

public class CrawlerSourceSearchResultAdapter extends RecyclerView.Adapter<CrawlerSourceSearchResultAdapter.MyViewHolder> {

    private List<CrawlerSearchResultDto> data;
    private LayoutInflater layoutInflater;
    private CrawlerSourceSearchResultAdapterListener listener;

    public CrawlerSourceSearchResultAdapter(List<CrawlerSearchResultDto> data,
                                            CrawlerSourceSearchResultAdapterListener listener) {
        this.data = Preconditions.checkNotNull(data);
        this.listener = Preconditions.checkNotNull(listener);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        CrawlerSourceSearchItemBinding binding = DataBindingUtil.inflate(layoutInflater,
                R.layout.crawler_source_search_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.setDto(this.data.get(position));
        // The position is captured when the row is bound, and the item is read from the current
        // list when the row is tapped.
        holder.binding.searchItem.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onCrawlerSourceSearchItemClicked(this.data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void setData(List<CrawlerSearchResultDto> data) {
        this.data = Preconditions.checkNotNull(data);
        // notifyDataSetChanged makes the view rebind all rows against the new list, and
        // getItemCount then reports its size.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CrawlerSourceSearchItemBinding binding;

        public MyViewHolder(CrawlerSourceSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * CrawlerSourceSearchFragment implements this; the adapter calls it with the item of the
     * tapped row.
     */
    public interface CrawlerSourceSearchResultAdapterListener {
        void onCrawlerSourceSearchItemClicked(CrawlerSearchResultDto dto);
    }
}
