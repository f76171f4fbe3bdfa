/*
 * Shows CrawlerPreviewDto articles in a RecyclerView, binding the shared view model into each row.
 * Each row starts collapsed and expands when its read-full-content control is tapped. Tapping
 * either the open-original control or the card container sends the item to the listener. The list
 * is empty until setData supplies one.
 */
package com.dorrorio.avengers.crawler.preview;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.databinding.CrawlerPreviewItemBinding;
import com.dorrorio.avengers.model.CrawlerPreviewDto;

import java.util.List;

public class CrawlerPreviewAdapter extends RecyclerView.Adapter<CrawlerPreviewAdapter.MyViewHolder> {
    protected static final String TAG = "CrawlerPreviewAdapter";

    /**
     * Starts empty, so getItemCount returns 0 before any setData call.
     */
    private List<CrawlerPreviewDto> data;
    private CrawlerViewModel viewModel;
    private LayoutInflater layoutInflater;
    private CrawlerPreviewAdapterListener listener;

    public CrawlerPreviewAdapter(CrawlerViewModel viewModel, CrawlerPreviewAdapterListener listener) {
        // The view model is not checked here. A null one fails only in onCreateViewHolder, when
        // the first row is created.
        this.viewModel = viewModel;
        this.listener = Preconditions.checkNotNull(listener);
        this.data = Lists.newArrayList();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CrawlerPreviewItemBinding binding;

        public MyViewHolder(CrawlerPreviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void showFullArticle(boolean currentShowingState) {
            this.binding.setShowFullArticle(currentShowingState);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        CrawlerPreviewItemBinding binding = (CrawlerPreviewItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.crawler_preview_item, viewGroup, false);
        binding.setViewmodel(Preconditions.checkNotNull(this.viewModel));
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.binding.setData(this.data.get(i));
        // Holders are recycled, so every bind resets the row to collapsed. Without this, a reused
        // holder would keep the previous item's expanded state.
        myViewHolder.showFullArticle(false);

        myViewHolder.binding.mReadFullContent.setOnClickListener((v) -> {
            // The expanded state lives only in the binding. Scrolling the row away and back
            // rebinds it and collapses it again.
            myViewHolder.showFullArticle(true);
        });


        // Both click handlers use the bind-time position i and read data at click time.
        myViewHolder.binding.mOpenOriginalArticle.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "view article: " + data.get(i).url);
                Preconditions.checkNotNull(listener).onOpenOriginalArticleClicked(data.get(i));
            }
        });

        // Tapping anywhere on the card does the same as the open-original control.
        myViewHolder.binding.cardViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "view article: " + data.get(i).url);
                Preconditions.checkNotNull(listener).onOpenOriginalArticleClicked(data.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void setData(List<CrawlerPreviewDto> data) {
        // The given list is stored as is, then every visible row is rebound.
        this.data = Preconditions.checkNotNull(data);
        notifyDataSetChanged();
    }

    public interface CrawlerPreviewAdapterListener {
        void onOpenOriginalArticleClicked(CrawlerPreviewDto data);
    }
}
