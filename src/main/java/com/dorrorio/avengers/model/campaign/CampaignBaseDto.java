/*
 * Shared base of the description and invitation DTOs, adding four texts to BaseDto; Gson reads the
 * licence keys into the dataProtection fields and the rule keys into the term fields.
 */
package com.dorrorio.avengers.model.campaign;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

/**
 * Common base attributes of a new campaign
 *
 */
public class CampaignBaseDto extends BaseDto{

    @SerializedName("licenceTitle")
    public String dataProtectionTitle;

    @SerializedName("licenceContent")
    public String dataProtectionDetails;

    @SerializedName("ruleTitle")
    public String termTitle;

    @SerializedName("ruleContent")
    public String termDetails;

}
