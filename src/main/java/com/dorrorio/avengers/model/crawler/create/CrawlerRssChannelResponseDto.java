/*
 * Reply counterpart with the same rss and url keys; CrawlerConfigurationResponseDto reuses its
 * ResponseData for fromRss.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

public class CrawlerRssChannelResponseDto extends CrawlerChannelRequestDto {

    @SerializedName("rss")
    public ResponseData responseData;

    public CrawlerRssChannelResponseDto(ResponseData responseData) {
        this.responseData = responseData;
    }

    public static class ResponseData {
        public ResponseData(String id) {
            this.id = id;
        }

        @SerializedName("url")
        public String id;
    }

}
