/*
 * Gson-mapped contact details (name, phone, email, address) tied to a serial number sent as
 * winnerSerialNumber and an installation sent as installationId.
 */
package com.dorrorio.avengers.model.campaign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignUserContactRequestDto implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("address")
    public String address;

    @SerializedName("winnerSerialNumber")
    public String serialNumber;

    @SerializedName("installationId")
    public String installation;

}
