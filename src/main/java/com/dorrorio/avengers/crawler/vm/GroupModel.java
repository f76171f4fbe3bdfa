/*
 * Holds a group id, its channel list (empty when constructed) and a status recording whether the
 * group was deleted or does not exist.
 */
package com.dorrorio.avengers.crawler.vm;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.model.ChannelDto;

import java.util.List;

public class GroupModel {

    public enum GroupStatus {
        GROUP_STATUS_DELETED,
        GROUP_STATUS_NOT_EXIST
    }

    public String groupId;
    public List<ChannelDto> channelDtos;
    public GroupStatus groupStatus;

    public GroupModel() {
        channelDtos = Lists.newArrayList();
    }
}
