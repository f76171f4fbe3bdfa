/*
 * Preview of an item gathered from an external source: title, link, image, body text, author,
 * publish date and a hotness count. The style key picks the source kind.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CrawlerPreviewDto extends BaseDto {

    @SerializedName("style")
    public CrawlerType crawlerType;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("img_url")
    public String imageUrl;
    @SerializedName("content")
    public String content;
    /**
     * An int, so a missing hotness reads as 0.
     */
    @SerializedName("hotness")
    public int hotness;
    @SerializedName("publish_date")
    public Date publishDate;
    @SerializedName("author")
    public String author;

    /**
     * The wire values ptt, fb, rss and youtube map to these constants. Any other string
     * deserializes to null.
     */
    public enum CrawlerType {
        @SerializedName("ptt")
        CRAWLER_TYPE_PTT,
        @SerializedName("fb")
        CRAWLER_TYPE_FACEBOOK,
        @SerializedName("rss")
        CRAWLER_TYPE_RSS,
        @SerializedName("youtube")
        CRAWLER_TYPE_YOUTUBE
    }
}
