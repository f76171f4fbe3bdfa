/*
 * Gson target that reads a JSON "result" array of strings into associateList.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

import java.util.List;

public class AssociateKeyWordDto extends BaseDto {

    @SerializedName("result")
    public List<String> associateList;

}
