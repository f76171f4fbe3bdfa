/*
 * Wraps a GroupDto for a sectioned list: the first constructor builds a header row with only a
 * title, the second a content row carrying the group.
 */
package com.dorrorio.avengers.explore.view;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dorrorio.avengers.model.GroupDto;

public class ExploreSection extends SectionEntity<GroupDto> {

    public ExploreSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExploreSection(GroupDto groupDto) {
        super(groupDto);
    }

}
