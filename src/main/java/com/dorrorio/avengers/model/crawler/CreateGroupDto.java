/*
 * Gson-mapped group creation data: name, password, a description sent as topicDescription, and the
 * installation id.
 */
package com.dorrorio.avengers.model.crawler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateGroupDto implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("password")
    public String password;

    @SerializedName("topicDescription")
    public String description;

    @SerializedName("installationId")
    public String installationId;


}
