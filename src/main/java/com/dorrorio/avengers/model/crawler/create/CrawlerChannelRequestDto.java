/*
 * Abstract base for the channel request and response DTOs: channel name, keyword filters, a
 * hotness value, and group and installation ids. Content and title use the advanced filter with
 * its extra keywords list, while author uses the plain filter. Each subclass adds one source
 * object under its own key.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class CrawlerChannelRequestDto implements Serializable {

    @SerializedName("channelName")
    public String channelName;

    @SerializedName("contentFilter")
    public CrawlerKeywordFilterAdvancedDto contentFilter;

    @SerializedName("titleFilter")
    public CrawlerKeywordFilterAdvancedDto titleFilter;

    @SerializedName("authorFilter")
    public CrawlerKeywordFilterDto authorFilter;

    @SerializedName("hotness")
    public int hotness;

    /**
     * Sent as topicId, the same key under which CreateGroupResponseDto returns the group id.
     */
    @SerializedName("topicId")
    public String groupId;

    @SerializedName("installationId")
    public String installationId;

}
