/*
 * Gson model of one domain's settings, and because hunt_max lands in a primitive int, a missing
 * key reads as 0.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

import java.util.List;

public class DomainConfigDto extends BaseDto {

    @SerializedName("filterable_field")
    public List<DomainFilterConfigDto> filterConfig;

    @SerializedName("search_hint")
    public String searchHint;

    @SerializedName("hunt_max")
    public int huntMax;

}
