/*
 * Holds two DomainConfigDto entries read from the JSON keys "gamesale" and "person", and an absent
 * key leaves its field null.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class DomainDto extends BaseDto {

    @SerializedName("gamesale")
    public DomainConfigDto gamesaleConfig;

    @SerializedName("person")
    public DomainConfigDto personConfig;

}
