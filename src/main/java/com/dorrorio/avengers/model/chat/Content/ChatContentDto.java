/*
 * Gson-mapped chat line: text under chat, and an int under next that stays 0 when absent.
 */
package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatContentDto implements Serializable {

    @SerializedName("next")
    public int next;

    @SerializedName("chat")
    public String chat;

}
