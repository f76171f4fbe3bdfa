/*
 * Notification record that links a channel and group by id and name. It has display fields (title,
 * image, button link, YouTube value) and two local flags for read and removed state.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

public class NotifyDto extends BaseDto {


    /**
     * Snake_case key, unlike the camelCase keys around it.
     */
    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("channelName")
    public String channelName;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("groupName")
    public String groupName;

    @SerializedName("groupLogo")
    public String groupLogo;

    @SerializedName("title")
    public String title;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("btnLink")
    public String btnLink;

    @SerializedName("youtube")
    public String youtube;

    /**
     * isRead and isRemoved have no annotation and are not transient, so Gson maps them under their
     * own names. Both start false.
     */
    private boolean isRead = false;

    private boolean isRemoved = false;

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
