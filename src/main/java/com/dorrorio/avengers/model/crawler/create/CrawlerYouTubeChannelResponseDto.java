/*
 * Reply counterpart using the same youtube and url keys; the constructor stores its ResponseData
 * in the field requestData, and CrawlerConfigurationResponseDto reuses this type for fromYouTube.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrawlerYouTubeChannelResponseDto extends CrawlerChannelRequestDto {

    @SerializedName("youtube")
    public ResponseData requestData;

    public CrawlerYouTubeChannelResponseDto(ResponseData responseData) {
        this.requestData = responseData;
    }

    public static class ResponseData implements Serializable {
        public ResponseData(String id) {
            this.id = id;
        }

        @SerializedName("url")
        public String id;
    }

}
