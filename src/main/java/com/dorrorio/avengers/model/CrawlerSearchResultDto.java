/*
 * Search result that describes a content source by its name, URL, icon and source-specific
 * identifiers (a Facebook id, PTT board name or RSS feed URL).
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CrawlerSearchResultDto extends BaseDto {

    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String sourceUrl;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("fbid")
    public String facebookId;
    @SerializedName("ptt_name")
    public String pttBoardName;
    @SerializedName("rss_feed")
    public String rssFeedUrl;

    /**
     * Compares only the six fields declared here and ignores the inherited id and timestamps. Two
     * results describing the same source are therefore equal even if their ids differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used in place of instanceof, so a subclass instance is never equal to a
        // plain CrawlerSearchResultDto.
        if (o == null || getClass() != o.getClass()) return false;
        CrawlerSearchResultDto that = (CrawlerSearchResultDto) o;
        // Objects.equals treats two nulls as equal, so results that both lack a field such as
        // facebookId still match on it.
        return Objects.equals(name, that.name) &&
                Objects.equals(sourceUrl, that.sourceUrl) &&
                Objects.equals(iconUrl, that.iconUrl) &&
                Objects.equals(facebookId, that.facebookId) &&
                Objects.equals(pttBoardName, that.pttBoardName) &&
                Objects.equals(rssFeedUrl, that.rssFeedUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal results land in the same hash
        // bucket in sets and maps.
        return Objects.hash(name, sourceUrl, iconUrl, facebookId, pttBoardName, rssFeedUrl);
    }
}
