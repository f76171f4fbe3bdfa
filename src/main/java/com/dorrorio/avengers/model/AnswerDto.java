/*
 * Payload that pairs an installation id with a list of category strings, stored under the keys
 * installation and category.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerDto implements Serializable {

    @SerializedName("installation")
    public String installationId;
    @SerializedName("category")
    public List<String> categories;
}
