/*
 * Keyword filter holding excluding and optional lists read from disabledKeywords and
 * optionalKeywords; both start empty, so a Gson read through the default constructor leaves a
 * missing key as an empty list.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CrawlerKeywordFilterDto implements Serializable, Cloneable {

    /**
     * Copies each list into a new ArrayList instead of using Object.clone; Guava's newArrayList
     * throws NullPointerException if either list has been set to null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        CrawlerKeywordFilterDto dto = new CrawlerKeywordFilterDto();
        dto.excluding = Lists.newArrayList(this.excluding);
        dto.optional = Lists.newArrayList(this.optional);
        return dto;
    }

    @SerializedName("disabledKeywords")
    public List<String> excluding = Lists.newArrayList();

    @SerializedName("optionalKeywords")
    public List<String> optional = Lists.newArrayList();

}
