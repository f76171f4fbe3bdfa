/*
 * Gives the JSON shape {"fb": {"fbId": id}} when written by Gson, and the constructor stores the
 * given RequestData as is.
 */
package com.dorrorio.avengers.model.crawler.preview;

import com.google.gson.annotations.SerializedName;

public class CrawlerFacebookPreviewRequestDto extends CrawlerPreviewRequestDto {
    @SerializedName("fb")
    public RequestData requestData;

    public CrawlerFacebookPreviewRequestDto(RequestData requestData) {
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
