/*
 * Gson-mapped post: group and channel ids and names, group logo, author, title and body, a YouTube
 * id, an image, an action button's text and link, a scheduled fire time, and flags for QR code,
 * notification, pinning, visibility, scheduling and ad candidacy.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PostDto extends BaseDto {

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("hasQrcode")
    public boolean hasQRCode;

    @SerializedName("fireTime")
    public Date fireTime;

    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("channelName")
    public String channelName;

    @SerializedName("groupName")
    public String groupName;

    @SerializedName("groupLogo")
    public String groupLogoUrl;

    @SerializedName("author")
    public String author;

    @SerializedName("content")
    public String content;

    @SerializedName("title")
    public String title;

    /**
     * The youtube key holds a video identifier, stored as youtubeItemId.
     */
    @SerializedName("youtube")
    public String youtubeItemId;

    @SerializedName("imgUrl")
    public String imageUrl;

    /**
     * The btnText and btnLink keys fill the action button's label and target URL.
     */
    @SerializedName("btnText")
    public String actionText;

    @SerializedName("btnLink")
    public String actionLinkUrl;

    @SerializedName("isNotify")
    public boolean notify;

    @SerializedName("on_top")
    public boolean onTop;

    @SerializedName("is_public")
    public boolean publicPost;

    @SerializedName("isSchedule")
    public boolean schedule;

    @SerializedName("isADCandidate")
    public boolean adCandidate;

    /**
     * Has no annotation and is not transient, so Gson maps it under the key readBeforeClosed. It
     * defaults to false when absent.
     */
    public boolean readBeforeClosed = false;
}
