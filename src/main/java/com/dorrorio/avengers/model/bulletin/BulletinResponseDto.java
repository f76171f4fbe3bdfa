/*
 * Gson-mapped reply: BulletinDto entries under event, and an int under rebirth that stays 0 when
 * that key is absent.
 */
package com.dorrorio.avengers.model.bulletin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BulletinResponseDto implements Serializable {

    @SerializedName("event")
    public List<BulletinDto> events;

    @SerializedName("rebirth")
    public int rebirthInSeconds;

}
