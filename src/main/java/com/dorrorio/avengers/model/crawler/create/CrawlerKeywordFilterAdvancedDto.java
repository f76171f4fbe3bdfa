/*
 * Adds a keywords list to the excluding and optional lists inherited from CrawlerKeywordFilterDto,
 * with a copy method covering all three.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrawlerKeywordFilterAdvancedDto extends CrawlerKeywordFilterDto {

    @SerializedName("keywords")
    public List<String> including = Lists.newArrayList();

    /**
     * Builds a new instance instead of calling the base clone, so the copy keeps this subtype;
     * each list goes into a new ArrayList, so edits to the copy's lists do not reach the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        CrawlerKeywordFilterAdvancedDto dto = new CrawlerKeywordFilterAdvancedDto();
        dto.excluding = Lists.newArrayList(this.excluding);
        dto.optional = Lists.newArrayList(this.optional);
        dto.including = Lists.newArrayList(this.including);
        return dto;
    }


}
