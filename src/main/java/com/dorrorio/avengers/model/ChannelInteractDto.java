/*
 * Request body telling the server that an installation joins or exits a channel. The actions
 * object holds a separate join-or-exit value for subscribing and for following.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelInteractDto implements Serializable {

    @SerializedName("installation")
    public String installationId;

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("actions")
    public Action action;

    /**
     * Gson leaves null members out of the JSON unless serializeNulls is set. So setting only one
     * of subscribe or follow sends just that action.
     */
    public static class Action {
        @SerializedName("subscribe")
        public ChannelInteractActionType subscribe;

        @SerializedName("follow")
        public ChannelInteractActionType follow;
    }

    public enum ChannelInteractActionType {
        @SerializedName("join")
        CHANNEL_INTERACT_ACTION_JOIN,
        @SerializedName("exit")
        CHANNEL_INTERACT_ACTION_EXIT
    }
}
