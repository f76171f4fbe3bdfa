/*
 * Gson-mapped question with its name, an answer prefix, check button text, URLs for the unselected
 * and selected icons, and a list of Option entries; absent keys leave fields null.
 */
package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionContentDto implements Serializable {

    @SerializedName("questionName")
    public String questionName;

    @SerializedName("answerPrefix")
    public String answerPrefix;

    @SerializedName("checkButton")
    public String checkButton;

    @SerializedName("unselectedIconURL")
    public String unselectedIconURL;

    @SerializedName("selectedIconURL")
    public String selectedIconURL;

    @SerializedName("options")
    public List<Option> options;


}
