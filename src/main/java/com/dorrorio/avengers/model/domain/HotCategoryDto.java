/*
 * One category name with its list of HotGameDto items, each of which carries an item string and a
 * hotness count.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

import java.util.List;

public class HotCategoryDto extends BaseDto {

    @SerializedName("category")
    public String category;
    @SerializedName("items")
    public List<HotGameDto> items;

}
