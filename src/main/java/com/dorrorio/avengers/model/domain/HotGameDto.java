/*
 * One item string with an int hotness, which reads as 0 when the JSON leaves it out.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class HotGameDto extends BaseDto {

    @SerializedName("item")
    public String item;

    @SerializedName("hotness")
    public int hotness;
}
