/*
 * Gson-mapped model of one bulletin event: pattern type, start and end dates, main and sub texts
 * with their colours, a background image and colour, and a nested parameter object. Most field
 * names differ from their JSON keys, so only the annotations set the wire format.
 */
package com.dorrorio.avengers.model.bulletin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BulletinDto implements Serializable {

    /**
     * Each constant maps to the lower-case string in its annotation, e.g. "popup" reads as
     * PATTERN_TYPE_POPUP.
     */
    public enum PatternType {
        @SerializedName("campaign")
        PATTERN_TYPE_CAMPAIGN,
        @SerializedName("group")
        PATTERN_TYPE_GROUP,
        @SerializedName("browser")
        PATTERN_TYPE_BROWSER,
        @SerializedName("domain")
        PATTERN_TYPE_DOMAIN,
        @SerializedName("popup")
        PATTERN_TYPE_POPUP,
    }

    @SerializedName("pattern")
    public PatternType patternType;

    @SerializedName("start")
    public Date start;

    @SerializedName("end")
    public Date end;

    @SerializedName("messageMain")
    public String title;

    @SerializedName("messageMainColor")
    public String titleTextColor;

    @SerializedName("messageSub")
    public String subtitle;

    @SerializedName("messageSubColor")
    public String subtitleTextColor;

    @SerializedName("imgUrl")
    public String backgroundImageUrl;

    @SerializedName("backgroundColor")
    public String backgroundImageBackgroundColor;

    @SerializedName("parameter")
    public BulletinParameterDto parameter;


}
