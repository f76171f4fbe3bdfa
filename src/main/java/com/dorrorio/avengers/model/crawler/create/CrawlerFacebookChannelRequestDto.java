/*
 * Facebook channel request that nests its id under fb with the key fbId, while
 * CrawlerFacebookChannelResponseDto reads the same id from fb_id.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

public class CrawlerFacebookChannelRequestDto extends CrawlerChannelRequestDto {

    @SerializedName("fb")
    public RequestData requestData;

    public CrawlerFacebookChannelRequestDto(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {
        public RequestData(String id) {
            this.id = id;
        }

        @SerializedName("fbId")
        public String id;
    }

}
