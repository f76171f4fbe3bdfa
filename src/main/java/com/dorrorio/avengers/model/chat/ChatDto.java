/*
 * Gson-mapped chat entry identified by chatNumber, with type strings, a default background, a
 * ContentDto payload and nextChatNumber holding another chat's number.
 */
package com.dorrorio.avengers.model.chat;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.chat.Content.ContentDto;

import java.io.Serializable;

public class ChatDto implements Serializable {

    @SerializedName("chatNumber")
    public int chatNumber;

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("chatType")
    public String chatType;

    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("nextChatNumber")
    public int nextChatNumber;

    @SerializedName("defaultBG")
    public String defaultBG;

    @SerializedName("content")
    public ContentDto content;

}
