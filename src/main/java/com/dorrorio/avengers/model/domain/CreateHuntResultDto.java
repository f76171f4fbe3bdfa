/*
 * Gson model that unwraps a response whose "channel" object maps onto ChannelDto.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;
import com.dorrorio.avengers.model.ChannelDto;

public class CreateHuntResultDto extends BaseDto {

    @SerializedName("channel")
    public ChannelDto channel;

}
