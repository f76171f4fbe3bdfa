/*
 * Single-field body that carries a mail address under the key mail.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MailDto implements Serializable {

    @SerializedName("mail")
    public String mail;

}
