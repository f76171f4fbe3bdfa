/*
 * Gson-mapped campaign description that adds image URLs, a group list, winner-list texts and a
 * countdown to CampaignBaseDto. Several keys are renamed, e.g. descriptionMainText fills
 * titleImageUrl and remainingTimeImg fills actionImageUrl.
 */
package com.dorrorio.avengers.model.campaign;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.GroupDto;

import java.util.List;

public class CampaignDescriptionDto extends CampaignBaseDto {

    @SerializedName("descriptionMainText")
    public String titleImageUrl;

    @SerializedName("descriptionSubText")
    public String subtitle;

    @SerializedName("descriptionBackgroundImg")
    public String backgroundImageUrl;

    @SerializedName("remainingTimeImg")
    public String actionImageUrl;

    @SerializedName("campaignGroups")
    public List<GroupDto> groups;

    @SerializedName("winnerTitle")
    public String winnerListTitle;

    @SerializedName("winnerContent")
    public String winnerListContent;

    /**
     * Boxed Long, so it is null rather than 0 when remainingTime is absent.
     */
    @SerializedName("remainingTime")
    public Long nextCampaignCountdown;


}
