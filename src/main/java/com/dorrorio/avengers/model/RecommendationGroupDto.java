/*
 * GroupDto with its own recommendation background image and an optional campaign id.
 */
package com.dorrorio.avengers.model;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class RecommendationGroupDto extends GroupDto {

    @SerializedName("backgroundImg")
    public String recommendationBackgroundImage;

    @SerializedName("campaignId")
    public String campaignId;

    /**
     * Returns true for any non-empty campaignId. Both null and the empty string mean no campaign.
     */
    public boolean isCampaign(){
        return !Strings.isNullOrEmpty(campaignId);
    }
}
