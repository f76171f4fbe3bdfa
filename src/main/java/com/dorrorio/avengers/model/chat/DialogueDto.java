/*
 * Holds the ChatDto entries read from the chatList key; the list is null if the key is absent.
 */
package com.dorrorio.avengers.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DialogueDto implements Serializable {

    @SerializedName("chatList")
    public List<ChatDto> chatList;

}
