/*
 * Gson-mapped invitation that adds texts and image URLs for several views to CampaignBaseDto. The
 * Java names regroup the keys: activityPage keys fill engage fields, inputView keys fill contact
 * fields, inputViewFinish keys fill outcomeWinning fields and sorry keys fill outcomeLose fields.
 */
package com.dorrorio.avengers.model.campaign;

import com.google.gson.annotations.SerializedName;

public class CampaignInvitationDto extends CampaignBaseDto {

    @SerializedName("portalMainText")
    public String titleImageUrl;

    @SerializedName("portalSubText")
    public String subtitle;

    @SerializedName("activityPageBackgroundImg")
    public String engageBackgroundImageUrl;

    @SerializedName("activityPageMainImg")
    public String engageMainImageUrl;

    @SerializedName("playButtonImg")
    public String engagePositiveActionImageUrl;

    @SerializedName("exitButtonImg")
    public String engageNegativeActionImageUrl;

    /**
     * Exception to the contact grouping's key pattern: inputViewAnimateImg fills the full-screen
     * image.
     */
    @SerializedName("inputViewAnimateImg")
    public String contactFullScreenImageUrl;

    @SerializedName("inputViewBackgroundImg")
    public String contactBackgroundImageUrl;

    @SerializedName("inputViewMainImg")
    public String contactMainImageUrl;

    @SerializedName("inputViewSubmitImg")
    public String contactPositiveActionImageUrl;

    @SerializedName("inputViewFinishBackgroundImg")
    public String outcomeWinningBackgroundImageUrl;

    @SerializedName("inputViewFinishMainImg")
    public String outcomeWinningMainImageUrl;

    @SerializedName("sorryBackgroundImg")
    public String outcomeLoseBackgroundImageUrl;

    @SerializedName("sorryMainImg")
    public String outcomeLoseMainImageUrl;

    /**
     * The three texts follow the same views: inputViewMainText becomes winningSpeech,
     * inputViewFinishText becomes winningCongratulation and sorryText becomes losingSpeech.
     */
    @SerializedName("inputViewMainText")
    public String winningSpeech;

    @SerializedName("inputViewFinishText")
    public String winningCongratulation;

    @SerializedName("sorryText")
    public String losingSpeech;

}
