/*
 * Price bounds read from the JSON keys min and max into private Integer fields that are reached
 * through getters and setters.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class PriceRangeDto extends BaseDto {

    /**
     * min : 890
     * max : 9999
     */

    @SerializedName("min")
    private Integer priceLowBound;
    /**
     * These are Integer rather than int, so a missing bound stays null instead of 0, and callers
     * must check before unboxing.
     */
    @SerializedName("max")
    private Integer priceUpBound;

    public Integer getPriceLowBound() {
        return priceLowBound;
    }

    public Integer getPriceUpBound() {
        return priceUpBound;
    }

    public void setPriceLowBound(Integer priceLowBound) {
        this.priceLowBound = priceLowBound;
    }

    public void setPriceUpBound(Integer priceUpBound) {
        this.priceUpBound = priceUpBound;
    }
}
