/*
 * Reply counterpart of CrawlerPttChannelRequestDto using the same ptt and pttName keys; its
 * ResponseData sits in a field named requestData, and CrawlerConfigurationResponseDto reuses this
 * type for fromPtt.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrawlerPttChannelResponseDto extends CrawlerChannelRequestDto {

    @SerializedName("ptt")
    public CrawlerPttChannelResponseDto.ResponseData requestData;

    public CrawlerPttChannelResponseDto(CrawlerPttChannelResponseDto.ResponseData requestData) {
        this.requestData = requestData;
    }

    public static class ResponseData implements Serializable {
        public ResponseData(String id) {
            this.id = id;
        }

        @SerializedName("pttName")
        public String id;
    }







}
