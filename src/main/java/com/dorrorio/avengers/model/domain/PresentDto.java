/*
 * Pairs a pattern enum with a free-form string parameter, both read from JSON by Gson.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class PresentDto extends BaseDto {

    public enum ParameterType {
        GAME_SALE,
        PEOPLE
    }

    public enum PatternType {
        /**
         * Gson maps the JSON string "domain" to DOMAIN, and any other string deserializes to null.
         */
        @SerializedName("domain")
        DOMAIN
    }

    @SerializedName("pattern")
    public PatternType pattern;

    @SerializedName("parameter")
    public String parameter;

}
