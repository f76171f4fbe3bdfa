/*
 * Wraps an Option for a sectioned list, either as a header row that carries a title or as an item
 * row that carries the option.
 */
package com.dorrorio.avengers.chat.option;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dorrorio.avengers.model.chat.Content.Option;

public class OptionSection extends SectionEntity<Option> {
    public OptionSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OptionSection(Option optionInfo) {
        super(optionInfo);
    }
}
