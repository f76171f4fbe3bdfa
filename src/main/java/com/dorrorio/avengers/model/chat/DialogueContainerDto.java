/*
 * Wrapper that Gson fills from an object whose dialogue key holds a DialogueDto.
 */
package com.dorrorio.avengers.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DialogueContainerDto implements Serializable {

    @SerializedName("dialogue")
    public DialogueDto dialogue;

}
