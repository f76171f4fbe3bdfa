/*
 * Read-only Gson record for a post-like item: its own id and timestamps, channel and group ids and
 * names, group logo, title, button text and link, YouTube value, image URL, body, author and a
 * count. Unlike the BaseDto subclasses, it declares the id and timestamps itself. All fields are
 * private and exposed through getters with no setters, so values come only from deserialization.
 * lastPost nests another TodayDto of the same shape.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TodayDto implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Uses the same created_time and last_updated keys as BaseDto, so both shapes read the same
     * JSON timestamps.
     */
    @SerializedName("created_time")
    private Date createdTime;

    @SerializedName("last_updated")
    private Date lastUpdated;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("groupLogo")
    private String groupLogo;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("title")
    private String title;

    @SerializedName("btnText")
    private String btnText;

    @SerializedName("btnLink")
    private String btnLink;

    @SerializedName("youtube")
    private String youtube;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("content")
    private String content;

    @SerializedName("author")
    private String author;

    /**
     * Recursive: Gson builds nested TodayDto objects as deep as the JSON goes. The field is null
     * when the key is absent.
     */
    @SerializedName("lastPost")
    private TodayDto lastPost;

    /**
     * An int, so a missing count reads as 0.
     */
    @SerializedName("count")
    private int count;

    public String getId() {
        return id;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns null when the JSON had no lastPost.
     */
    public TodayDto getLastPost() {
        return lastPost;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public int getCount() {
        return count;
    }

}
