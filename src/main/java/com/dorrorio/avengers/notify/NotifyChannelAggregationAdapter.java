/*
 * Renders sectioned channel groups, where header sections show a title and each item section
 * builds a nested NotifyAdapter over that channel's notifications, newest first. The nested list
 * gets a channel header that opens the channel, and past two notifications it gets a footer that
 * toggles between COLLAPSED (two rows) and EXPANDED (up to 100). User actions leave through the
 * listener interface. Each removal or toggle calls notifyDataSetChanged, so convert rebuilds the
 * nested adapter from the section's current state and list.
 */
package com.dorrorio.avengers.notify;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.NotifyDto;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotifyChannelAggregationAdapter extends BaseSectionQuickAdapter<NotifyChannelAggregationSection, BaseViewHolder> {

    /**
     * Receives the removal, open, scroll and logging calls made below, and it is not checked for
     * null, so the caller must supply one.
     */
    private NotifyChannelAggregationAdapterListener listener;

    public NotifyChannelAggregationAdapter(List<NotifyChannelAggregationSection> data,
                                           NotifyChannelAggregationAdapterListener listener) {
        // The first layout is for item sections and the second is for header sections.
        super(R.layout.notify_channel_aggregation_item, R.layout.notify_channel_aggregation_section_header, data);
        this.listener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NotifyChannelAggregationSection item) {
        if (item.isHeader) {
            ((TextView) helper.getView(R.id.sectionHeader)).setText(item.header);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyChannelAggregationSection item) {
        // newest first
        Collections.sort(item.t.getNotifyDtos(), new Comparator<NotifyDto>() {
            @Override
            public int compare(NotifyDto o1, NotifyDto o2) {
                // Negating the comparison reverses ascending order; for example, times 10 and 20
                // come out as 20 then 10.
                return -o1.createTime.compareTo(o2.createTime);
            }
        });

        NotifyAdapter notifyAdapter;
        switch (item.getNotifyListState()) {
            case COLLAPSED:

                // COLLAPSED shows at most two rows as a subList view, and passing true for the
                // subset skips NotifyAdapter's two-item background rule.
                notifyAdapter = new NotifyAdapter(item.t.getNotifyDtos().size() > 2 ? item.t.getNotifyDtos().subList(0, 2) : item.t.getNotifyDtos(), true);
                break;
            case EXPANDED:
                // EXPANDED caps the list at 100 rows, and any other state shows them all.
                notifyAdapter = new NotifyAdapter(item.t.getNotifyDtos().size() > 100 ? item.t.getNotifyDtos().subList(0, 100) : item.t.getNotifyDtos(), false);
                break;
            default:
                notifyAdapter = new NotifyAdapter(item.t.getNotifyDtos(), false);
                break;
        }

        notifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.backgroundLayout:
                        ((RecyclerView) helper.getView(R.id.channelNotifyList)).getChildAt(position + 1).findViewById(R.id.notifyScrollView).scrollTo(-dpToPx(104), 0);
                        // The item is taken from the nested adapter, reported to the listener,
                        // then removed from the section's full list, and the refresh rebuilds the
                        // nested list without it.
                        listener.removeNotify((NotifyDto) ((NotifyAdapter) ((RecyclerView) helper.getView(R.id.channelNotifyList)).getAdapter()).getItem(position));
                        item.t.getNotifyDtos().remove((NotifyDto) ((NotifyAdapter) ((RecyclerView) helper.getView(R.id.channelNotifyList)).getAdapter()).getItem(position));
                        notifyDataSetChanged();
                        listener.scrollBackToPositionBeforeRemove();
                        break;
                    // Greys the tapped row right away, before any rebind, and view here is the
                    // foreground layout that holds the title.
                    case R.id.foregroundLayout:

                        ((TextView) view.findViewById(R.id.title)).setTextColor(mContext.getResources().getColor(R.color.notify_been_read));
                        ((TextView) view.findViewById(R.id.elapsedTime)).setTextColor(mContext.getResources().getColor(R.color.notify_been_read));

                        listener.openNotifyLink((NotifyDto) adapter.getItem(position));


                        break;
                }

            }
        });
        // Only non-empty sections get a header, because the header reads the newest notification
        // for its logo and click.
        if (item.t.getNotifyDtos().size() > 0) { //Channel Header
            View header = View.inflate(mContext, R.layout.notify_channel_aggreation_item_header, null);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads index 0 at click time, so after removals it uses whichever
                    // notification is newest then.
                    listener.openChannel(item.t.getNotifyDtos().get(0));
                }
            });
            ((TextView) header.findViewById(R.id.channelName)).setText(item.t.getChannelName());
            if (!Strings.isNullOrEmpty(item.t.getNotifyDtos().get(0).groupLogo)) {
                GlideApp.with(mContext)
                        .load(item.t.getNotifyDtos().get(0).groupLogo)
                        .circleCrop()
                        .into((ImageView) header.getRootView().findViewById(R.id.groupIcon));
            } else {
                header.getRootView().findViewById(R.id.groupIcon).setVisibility(View.GONE);
            }
            notifyAdapter.addHeaderView(header);
        }
        if (item.t.getNotifyDtos().size() > 2) { // Show More / Collapsed
            View footer = View.inflate(mContext, R.layout.notify_channel_aggreation_item_footer, null);
            switch (item.getNotifyListState()) {
                case COLLAPSED:
                    // Shows the count of hidden rows; for example, 7 notifications show 5, and
                    // above 100 the label reads 100+.
                    String copyContent = "<font color='#979797'>顯示更多(</font><font color='#029aa0'>"+(item.t.getNotifyDtos().size() > 100 ? "100+" : item.t.getNotifyDtos().size() - 2)+"</font><font color='#979797'>)</font>";
                    ((TextView) footer.findViewById(R.id.showMore)).setText(Html.fromHtml(copyContent), TextView.BufferType.SPANNABLE);
                    break;
                case EXPANDED:
                    ((TextView) footer.findViewById(R.id.showMore)).setText(mContext.getString(R.string.notify_channel_collapsed));
                    break;
            }
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Infers the current state from the nested adapter's row count, where more
                    // than two rows means expanded, rather than reading item.getNotifyListState().
                    switch (((NotifyAdapter) ((RecyclerView) helper.getView(R.id.channelNotifyList)).getAdapter()).getData().size() > 2 ?
                            NotifyChannelAggregationSection.NotifyListState.EXPANDED :
                            NotifyChannelAggregationSection.NotifyListState.COLLAPSED) {
                        case EXPANDED:
                            // Collapsing asks the listener to scroll to this section's position
                            // before the state changes.
                            listener.scrollToPosition(helper.getAdapterPosition());
                            item.setNotifyListState(NotifyChannelAggregationSection.NotifyListState.COLLAPSED);
                            break;
                        case COLLAPSED:
                            item.setNotifyListState(NotifyChannelAggregationSection.NotifyListState.EXPANDED);
                            // For example, 7 notifications report a moreCount of 5.
                            listener.logExpandNotifyList(item.t.getNotifyDtos().get(0), item.t.getNotifyDtos().size()-2);
                            break;
                    }
                    // Rebuilds every section, so convert makes a new nested adapter with the new
                    // cap.
                    notifyDataSetChanged();
                }
            });
            notifyAdapter.addFooterView(footer);
        }

        ((RecyclerView) helper.getView(R.id.channelNotifyList)).setLayoutManager(new LinearLayoutManager(mContext));
        ((RecyclerView) helper.getView(R.id.channelNotifyList)).setAdapter(notifyAdapter);
    }

    /**
     * The cast truncates toward zero; for example, 104dp at density 2.75 gives 286px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Callbacks the hosting screen implements; removeNotify is called before the local removal,
     * and scrollBackToPositionBeforeRemove is called after the refresh.
     */
    public interface NotifyChannelAggregationAdapterListener {

        void scrollBackToPositionBeforeRemove();

        void removeNotify(NotifyDto notifyDto);

        void scrollToPosition(int position);

        void openNotifyLink(NotifyDto notifyLinkDto);

        void openChannel(NotifyDto notifyDto);

        /**
         * moreCount is the total number of notifications minus the two shown while collapsed.
         */
        void logExpandNotifyList(NotifyDto notifyDto, int moreCount);

    }
}
