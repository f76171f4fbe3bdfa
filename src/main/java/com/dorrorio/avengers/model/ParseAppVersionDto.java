/*
 * Adds an appVersion key to the installation payload, so one JSON object carries both the
 * installation id and the app version.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

public class ParseAppVersionDto extends InstallationDto {

    /**
     * Passes the id to the parent constructor, which stores it in the private installation field,
     * reachable through getInstallation.
     */
    public ParseAppVersionDto(String installion, String appVersion) {
        super(installion);
        this.appVersion = appVersion;
    }

    @SerializedName("appVersion")
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }
}
