/*
 * Pairs a new installation id with a previous one. The wire key for the new id is exactly
 * newInstalltion, so the JSON must use that spelling.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

public class UpdateDto {

    @SerializedName("newInstalltion")
    public String newInstallation;

    @SerializedName("passInstallation")
    public String passInstallation;
}
