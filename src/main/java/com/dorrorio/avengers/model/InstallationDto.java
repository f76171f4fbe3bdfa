/*
 * Wraps a single installation id, sent under the key installation. ParseAppVersionDto extends it.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstallationDto implements Serializable {

    @SerializedName("installation")
    private String installation;

    /**
     * No-arg constructor. When Gson deserializes, the id comes from the JSON.
     */
    public InstallationDto() {

    }

    /**
     * Chains to the no-arg constructor, then sets the id.
     */
    public InstallationDto(String installation) {
        this();
        this.installation = installation;
    }

    public String getInstallation() {
        return installation;
    }
}
