/*
 * Collects the payload parts of a ChatDto: a question, push info with its extended content, and a
 * list of ChatContentDto lines; Gson leaves any absent part null.
 */
package com.dorrorio.avengers.model.chat.Content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContentDto implements Serializable {

    @SerializedName("questionContent")
    public QuestionContentDto questionContent;

    @SerializedName("pushInfo")
    public PushInfoDto pushInfo;

    @SerializedName("pushInfoContent")
    public PushInfoContentDto pushInfoContent;

    @SerializedName("chatContent")
    public List<ChatContentDto> chatContent;

}
