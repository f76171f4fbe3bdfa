package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a question step: the id sent back when picked, its label and its image.
 */
public class Option implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;
}
