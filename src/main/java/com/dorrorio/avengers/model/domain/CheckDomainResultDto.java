/*
 * Gson model for a JSON object with string fields channelId, groupId and domain, whose keys match
 * the field names one to one.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class CheckDomainResultDto extends BaseDto {

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("domain")
    public String domain;

}
