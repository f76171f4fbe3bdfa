/*
 * Models one row of a sectioned notification list: a row is either a header carrying a title
 * string, or a channel's group of notifications. For a group row, the constructor picks the
 * initial expand/collapse state from how many notifications the group holds. The state can be
 * changed later through the setter.
 */
package com.dorrorio.avengers.notify;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dorrorio.avengers.model.NotifyDto;

import java.util.List;

public class NotifyChannelAggregationSection extends SectionEntity<NotifyChannelAggregationSection.ChannelNotifyAggregation> {

    private NotifyListState notifyListState;

    /**
     * Header rows take this path, so notifyListState is never assigned and stays null for them.
     */
    public NotifyChannelAggregationSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NotifyChannelAggregationSection(ChannelNotifyAggregation node) {
        super(node);

        // Groups with more than two notifications start collapsed, for example 3 notifications
        // gives COLLAPSED while 2 gives NO_NEED_HANDLE. The list must be non-null here.
        if (node.getNotifyDtos().size() > 2) {
            notifyListState = NotifyListState.COLLAPSED;
        } else {
            notifyListState = NotifyListState.NO_NEED_HANDLE;
        }
    }

    public NotifyListState getNotifyListState() {
        return notifyListState;
    }

    public void setNotifyListState(NotifyListState notifyListState) {
        this.notifyListState = notifyListState;
    }

    public static class ChannelNotifyAggregation {

        private String channelName;
        private List<NotifyDto> notifyDtos;

        public ChannelNotifyAggregation(String channelName, List<NotifyDto> notifyDtos) {
            this.channelName = channelName;
            this.notifyDtos = notifyDtos;
        }

        public String getChannelName() {
            return channelName;
        }

        public List<NotifyDto> getNotifyDtos() {
            return notifyDtos;
        }
    }

    public enum NotifyListState {
        NO_NEED_HANDLE, COLLAPSED, EXPANDED
    }
}
