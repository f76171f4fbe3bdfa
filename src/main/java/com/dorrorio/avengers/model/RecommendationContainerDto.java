/*
 * Response that sorts recommended groups into common, main-hot and sub-hot lists of
 * RecommendationGroupDto. A list missing from the JSON stays null, not empty.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendationContainerDto implements Serializable {

    @SerializedName("commonGroups")
    public List<RecommendationGroupDto> allGroups;

    @SerializedName("mainHotGroups")
    public List<RecommendationGroupDto> mainHotGroup;

    @SerializedName("subHotGroups")
    public List<RecommendationGroupDto> subHotGroup;
}
