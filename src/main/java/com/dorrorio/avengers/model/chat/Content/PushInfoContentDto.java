/*
 * Gson-mapped extended push content with a main title, subtitle, sub message and sub content, each
 * a string under a key of nearly the same name.
 */
package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushInfoContentDto implements Serializable {

    @SerializedName("mainTitle")
    public String mainTitle;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("subMessage")
    public String subMessage;

    @SerializedName("subContent")
    public String subContent;

}
