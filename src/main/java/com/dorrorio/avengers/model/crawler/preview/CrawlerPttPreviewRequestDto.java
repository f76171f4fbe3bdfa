/*
 * Gives the JSON shape {"ptt": {"pttName": id}} with Gson, and its nested RequestData also
 * implements Serializable, so the whole object can go through Java serialization.
 */
package com.dorrorio.avengers.model.crawler.preview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrawlerPttPreviewRequestDto extends CrawlerPreviewRequestDto {
    @SerializedName("ptt")
    public RequestData requestData;

    public CrawlerPttPreviewRequestDto(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData implements Serializable {

        public RequestData(String id) {
            this.id = id;
        }

        @SerializedName("pttName")
        public String id;
    }
}
