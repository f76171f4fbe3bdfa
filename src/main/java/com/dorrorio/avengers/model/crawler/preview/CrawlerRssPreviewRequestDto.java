/*
 * Gives the JSON shape {"rss": {"url": id}} with Gson; the field is named id, but the annotation
 * sends it under the url key.
 */
package com.dorrorio.avengers.model.crawler.preview;

import com.google.gson.annotations.SerializedName;

public class CrawlerRssPreviewRequestDto extends CrawlerPreviewRequestDto {
    @SerializedName("rss")
    public RequestData requestData;


    public CrawlerRssPreviewRequestDto(RequestData requestData) {
        this.requestData = requestData;
    }

    /**
     * Subclasses reuse this nested type through the inherited constructor.
     */
    public static class RequestData {

        public RequestData(String id) {
            this.id = id;
        }

        @SerializedName("url")
        public String id;
    }
}
