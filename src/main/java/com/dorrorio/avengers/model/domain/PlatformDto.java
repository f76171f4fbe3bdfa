/*
 * Reads the JSON "result" string array into the platforms list.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

import java.util.List;

public class PlatformDto extends BaseDto {

    @SerializedName("result")
    public List<String> platforms;
}
