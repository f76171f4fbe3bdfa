/*
 * Builds a JSON body with installation, target and filter keys, and the Javadoc sample shows
 * filter nesting a price range and a platform list.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class CreateDomainChannelDto extends BaseDto {

    /**
     * installation : $channel_id
     * target : Steam
     * filter : {"price":{"min":890,"max":9999},"platform":["PC","PS4"]}
     */

    @SerializedName("installation")
    public String installation;
    @SerializedName("target")
    public String target;
    @SerializedName("filter")
    public DomainFilterDto filter;

    /**
     * Stores the arguments as given, and under Gson's default settings a null argument leaves its
     * key out of the output.
     */
    public CreateDomainChannelDto(String installation,
                                  String target,
                                  DomainFilterDto filter) {
        this.installation = installation;
        this.target = target;
        this.filter = filter;
    }

}
