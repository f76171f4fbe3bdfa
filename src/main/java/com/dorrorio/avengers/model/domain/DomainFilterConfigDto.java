/*
 * One entry of a domain's filterable_field list, with field_key mapped to fieldKey and with type
 * and text mapped under their own names.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class DomainFilterConfigDto extends BaseDto {

    @SerializedName("field_key")
    public String fieldKey;

    @SerializedName("type")
    public String type;

    @SerializedName("text")
    public String text;

}
