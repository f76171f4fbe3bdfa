/*
 * Channel request whose source id goes under ptt with the key pttName; the nested class is
 * Serializable so it can be Java-serialized along with the request.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrawlerPttChannelRequestDto extends CrawlerChannelRequestDto {

    @SerializedName("ptt")
    public CrawlerPttChannelRequestDto.RequestData requestData;

    public CrawlerPttChannelRequestDto(CrawlerPttChannelRequestDto.RequestData requestData) {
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
