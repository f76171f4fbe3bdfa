/*
 * Gson-mapped reply carrying the created group's id as a string under topicId.
 */
package com.dorrorio.avengers.model.crawler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateGroupResponseDto implements Serializable {

    @SerializedName("topicId")
    public String topicId;

}
