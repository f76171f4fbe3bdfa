/*
 * Gson model of a channel's domain, target and filter, where the JSON key "filter" maps to the
 * field domainFilter.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class DomainChannelInfoDto extends BaseDto {

    @SerializedName("domain")
    public String domain;

    @SerializedName("target")
    public String target;

    @SerializedName("filter")
    public DomainFilterDto domainFilter;

}
