/*
 * Channel configuration reply with a channelId that reuses the four response ResponseData types;
 * which of fromFacebook, fromRss, fromPtt or fromYouTube gets filled depends only on whether the
 * JSON holds fb, rss, ptt or youtube.
 */
package com.dorrorio.avengers.model.crawler.create;

import com.google.gson.annotations.SerializedName;

public class CrawlerConfigurationResponseDto extends CrawlerChannelRequestDto {

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("fb")
    public CrawlerFacebookChannelResponseDto.ResponseData fromFacebook;

    @SerializedName("rss")
    public CrawlerRssChannelResponseDto.ResponseData fromRss;

    @SerializedName("ptt")
    public CrawlerPttChannelResponseDto.ResponseData fromPtt;

    @SerializedName("youtube")
    public CrawlerYouTubeChannelResponseDto.ResponseData fromYouTube;

}
