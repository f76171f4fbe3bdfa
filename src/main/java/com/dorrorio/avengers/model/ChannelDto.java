/*
 * Gson-mapped channel record. It holds names and text, the owning group id, and flags for
 * visibility, membership, pinning, default subscription and notification. It also holds a logo
 * kind, a channel type and a subscription status, each an enum whose constants are bound to wire
 * strings by @SerializedName. JSON keys mix snake_case and camelCase and often differ from the
 * field names, so the annotation, not the field name, sets the wire format.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ChannelDto extends BaseDto {

    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("groupId")
    public String groupId;
    /**
     * The wire key postTitle fills the field named title.
     */
    @SerializedName("postTitle")
    public String title;
    @SerializedName("type")
    public ChannelType channelType;
    @SerializedName("subscriptionStatus")
    public ChannelSubscriptionStatus subscriptionStatus;
    /**
     * Missing boolean keys deserialize to false, so an absent is_public or is_join reads as not
     * public or not joined.
     */
    @SerializedName("is_public")
    public boolean publicChannel;
    @SerializedName("is_join")
    public boolean subscribed;
    @SerializedName("on_top")
    public boolean onTop;
    @SerializedName("isDefaultSubscribe")
    public boolean defaultSubscribe;
    @SerializedName("isNotify")
    public boolean notify;
    @SerializedName("logo")
    public ChannelLogoType logo;
    /**
     * An int, so a missing attends count reads as 0.
     */
    @SerializedName("attends")
    public int attends;
    @SerializedName("latestPostTime")
    public Date latestPost;
    @SerializedName("customUrl")
    public String customUrl;
    public GroupDto group;

    /**
     * Logo kinds keyed by wire string. Gson maps a string that is not listed here to null, so logo
     * can be null even when the key is present.
     */
    public enum ChannelLogoType {
        @SerializedName("date")
        CHANNEL_LOGO_TYPE_DATE,
        /**
         * The wire value board maps to the legacy gift constant. Renaming constants leaves the
         * JSON unchanged, but editing an annotation changes it.
         */
        @SerializedName("board")
        CHANNEL_LOGO_TYPE_GIFT_LEGACY,
        @SerializedName("gift2")
        CHANNEL_LOGO_TYPE_GIFT_2,
        @SerializedName("gift")
        CHANNEL_LOGO_TYPE_GIFT,
        @SerializedName("location")
        CHANNEL_LOGO_TYPE_LOCATION,
        @SerializedName("people")
        CHANNEL_LOGO_TYPE_PEOPLE,
        @SerializedName("questionare")
        CHANNEL_LOGO_TYPE_QUESTIONARE,
        @SerializedName("rsvp")
        CHANNEL_LOGO_TYPE_RSVP,
        @SerializedName("shopping")
        CHANNEL_LOGO_TYPE_SHOPPING,
        @SerializedName("subscription")
        CHANNEL_LOGO_TYPE_SUBSCRIPTION,
        @SerializedName("photo")
        CHANNEL_LOGO_TYPE_PHOTO,
        @SerializedName("newspaper")
        CHANNEL_LOGO_TYPE_NEWS_PAPER
    }

    /**
     * Either event or custom on the wire. Any other string deserializes to null.
     */
    public enum ChannelType {
        @SerializedName("event")
        CHANNEL_TYPE_EVENT,
        @SerializedName("custom")
        CHANNEL_TYPE_CUSTOM
    }

    /**
     * The three wire states are subscribed, followed and none.
     */
    public enum ChannelSubscriptionStatus {
        @SerializedName("subscribed")
        CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED,
        @SerializedName("followed")
        CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED,
        @SerializedName("none")
        CHANNEL_SUBSCRIPTION_STATUS_NONE
    }
}
