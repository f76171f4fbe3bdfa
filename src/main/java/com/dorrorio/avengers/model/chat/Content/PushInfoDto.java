/*
 * Gson-mapped push info holding a title and a message, each under the key of the same name.
 */
package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushInfoDto implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

}
