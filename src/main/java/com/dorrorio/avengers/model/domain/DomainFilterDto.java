/*
 * Filter object nested under "filter" by the channel create and info models, holding a price range
 * object and a list of platform strings.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

import java.util.List;

public class DomainFilterDto extends BaseDto {

    @SerializedName("price")
    public PriceRangeDto priceRange;

    @SerializedName("platform")
    public List<String> platform;

}
