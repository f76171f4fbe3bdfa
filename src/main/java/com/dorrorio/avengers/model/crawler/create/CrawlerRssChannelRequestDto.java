/*
 * RSS channel request that sends its source under rss with the key url, held in the nested field
 * id.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

public class CrawlerRssChannelRequestDto extends CrawlerChannelRequestDto {

    @SerializedName("rss")
    public RequestData requestData;

    public CrawlerRssChannelRequestDto(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {
        public RequestData(String id) {
            this.id = id;
        }

        @SerializedName("url")
        public String id;
    }

}
