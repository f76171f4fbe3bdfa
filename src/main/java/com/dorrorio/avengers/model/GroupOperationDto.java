/*
 * Request body that lists group ids together with the screen they are being added from.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupOperationDto implements Serializable {

    @SerializedName("groupIds")
    public List<String> groups;

    @SerializedName("from")
    public AddGroupFrom addGroupFrom;

    public enum AddGroupFrom {
//        1.fromTrendingPageSettings
//        2.fromTutorialMasterSettings
//        3.fromTutorialSlaveSettings
//        4.fromGroupPageWithoutDefaultSubscription

        @SerializedName("fromTrendingPageSettings")
        ADD_GROUP_FROM_TRENDING_PAGE,
        @SerializedName("fromTutorialMasterSettings")
        ADD_GROUP_FROM_TUTORIAL_MASTER,
        @SerializedName("fromTutorialSlaveSettings")
        ADD_GROUP_FROM_TUTORIAL_SLAVE,
        @SerializedName("fromGroupPageWithoutDefaultSubscription")
        ADD_GROUP_FROM_PAGE_WITHOUT_DEFAULT_SUBSCRIPTION
    }
}
