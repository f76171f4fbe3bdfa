/*
 * Gson-mapped parameters reached through BulletinDto.parameter; the keys url and message fill
 * browseUrl and popupMessage, and the other fields keep their key names.
 */
package com.dorrorio.avengers.model.bulletin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BulletinParameterDto implements Serializable {

    @SerializedName("url")
    public String browseUrl;

    @SerializedName("id")
    public String id;

    @SerializedName("domainName")
    public String domainName;

    @SerializedName("message")
    public String popupMessage;

    @SerializedName("keyword")
    public String keyword;

}
