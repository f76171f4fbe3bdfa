/*
 * Server record that carries a QR code URL under qrCodeUrl, on top of BaseDto's id and timestamps.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

public class BackupDto extends BaseDto {

    @SerializedName("qrCodeUrl")
    public String qrCodeUrl;
}
