/*
 * YouTube channel request that sends its source under youtube with the key url, stored in the
 * nested field id; the nested class is Serializable.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrawlerYouTubeChannelRequestDto extends CrawlerChannelRequestDto {

    @SerializedName("youtube")
    public CrawlerYouTubeChannelRequestDto.RequestData requestData;

    public CrawlerYouTubeChannelRequestDto(CrawlerYouTubeChannelRequestDto.RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData implements Serializable{
        public RequestData(String id) {
            this.id = id;
        }

        @SerializedName("url")
        public String id;
    }

}
