/*
 * Metadata nested in a preview with item, platform and price, all kept as strings, so the price
 * arrives unparsed.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class PreviewMetaDataDto extends BaseDto {

    @SerializedName("item")
    public String item;
    @SerializedName("platform")
    public String platform;
    @SerializedName("price")
    public String price;

}
