/*
 * Reads the fb object of a reply; its id comes from the key fb_id rather than the request's fbId,
 * so the two nested classes are not interchangeable.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

public class CrawlerFacebookChannelResponseDto extends CrawlerChannelRequestDto {

    @SerializedName("fb")
    public ResponseData responseData;

    public CrawlerFacebookChannelResponseDto(ResponseData responseData) {
        this.responseData = responseData;
    }

    public static class ResponseData {
        public ResponseData(String id) {
            this.id = id;
        }

        @SerializedName("fb_id")
        public String id;
    }

}
