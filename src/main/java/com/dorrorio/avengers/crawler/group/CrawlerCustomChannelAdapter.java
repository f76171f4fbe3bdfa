/*
 * Shows a list of ChannelDto rows through data binding and reports taps on a row, its edit image
 * and its two status views to a listener. The adapter keeps the channel list and a display mode.
 * setData and setMode replace them and call notifyDataSetChanged, which rebinds every visible row.
 * On each bind, the mode becomes the row's editing flag, and the channel's subscription status
 * becomes its subscribed and followed flags.
 */
package com.dorrorio.avengers.crawler.group;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.databinding.CrawlerCustomChannelItemBinding;
import com.dorrorio.avengers.model.ChannelDto;

import java.util.List;

public class CrawlerCustomChannelAdapter extends RecyclerView.Adapter<CrawlerCustomChannelAdapter.MyViewHolder>{
    /**
     * Backs both getItemCount and onBindViewHolder. It is never null, because the constructor and
     * setData both reject null.
     */
    private List<ChannelDto> channels;
    private CrawlerCustomChannelAdapterListener listener;
    private CrawlerViewModel viewModel;
    private LayoutInflater layoutInflater;
    /**
     * Starts as MODE_VIEW and is read on every bind. It must not be null, because a Java switch on
     * a null enum throws NullPointerException.
     */
    private CrawlerViewModel.Mode mode = CrawlerViewModel.Mode.MODE_VIEW;

    public CrawlerCustomChannelAdapter(CrawlerViewModel viewModel, List<ChannelDto> channels, CrawlerCustomChannelAdapterListener listener) {
        // checkNotNull returns its argument or throws NullPointerException, so construction fails
        // at once on a null list, listener or view model.
        this.channels = Preconditions.checkNotNull(channels);
        this.listener = Preconditions.checkNotNull(listener);
        this.viewModel = Preconditions.checkNotNull(viewModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CrawlerCustomChannelItemBinding binding;

        public MyViewHolder(CrawlerCustomChannelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface CrawlerCustomChannelAdapterListener {
        void onCrawlerCustomChannelClicked(ChannelDto data);
        void onCrawlerCustomChannelEditingClicked(ChannelDto data);
        void onFollowChannelClicked(ChannelDto data);
        void onSubscribeChannelClicked(ChannelDto data);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        CrawlerCustomChannelItemBinding crawlerCustomChannelItemBinding =
                (CrawlerCustomChannelItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.crawler_custom_channel_item, viewGroup, false);
        return new MyViewHolder(crawlerCustomChannelItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.binding.setChannel(channels.get(i));
        // The click lambdas capture the bind-time position i. They look the channel up in whatever
        // list channels holds at the moment of the click.
        CrawlerCustomChannelAdapter adapter = this;
        myViewHolder.binding.channelItem.setOnClickListener((v) -> {
            if (adapter.listener != null) {
                adapter.listener.onCrawlerCustomChannelClicked(adapter.channels.get(i));
            }
        });
        myViewHolder.binding.channelEditImage.setOnClickListener((v) -> {
            if (adapter.listener != null) {
                adapter.listener.onCrawlerCustomChannelEditingClicked(adapter.channels.get(i));
            }
        });

        // For example, after setMode(MODE_EDITING), every rebound row receives
        // setEditingMode(true).
        switch (this.mode) {
            case MODE_VIEW:
                myViewHolder.binding.setEditingMode(false);
                break;
            case MODE_EDITING:
                myViewHolder.binding.setEditingMode(true);
                break;
        }

        // Each of the three statuses sets both flags, so subscribed and followed are never true
        // together. For example, FOLLOWED gives subscribed false and followed true.
        switch (this.channels.get(i).subscriptionStatus) {
            case CHANNEL_SUBSCRIPTION_STATUS_NONE:
                myViewHolder.binding.setSubscribed(false);
                myViewHolder.binding.setFollowed(false);
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED:
                myViewHolder.binding.setSubscribed(false);
                myViewHolder.binding.setFollowed(true);
                break;
            case CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED:
                myViewHolder.binding.setSubscribed(true);
                myViewHolder.binding.setFollowed(false);
                break;
        }

        // A tap on statusSubscribed reports onFollowChannelClicked. A tap on statusFollowed
        // reports onSubscribeChannelClicked. Both rely on the listener that the constructor
        // checked.
        myViewHolder.binding.statusSubscribed.setOnClickListener((v) -> {
            adapter.listener.onFollowChannelClicked(adapter.channels.get(i));
        });

        myViewHolder.binding.statusFollowed.setOnClickListener((v) -> {
            adapter.listener.onSubscribeChannelClicked(adapter.channels.get(i));
        });
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    public void setData(List<ChannelDto> data) {
        // The list is stored as given, then every row is redrawn.
        this.channels = Preconditions.checkNotNull(data);
        notifyDataSetChanged();
    }

    public void setMode(CrawlerViewModel.Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
