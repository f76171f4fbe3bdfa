/*
 * Gson-mapped group record: name, subject, description, background image URL, visibility and type
 * strings, owner installation ids, a present, a password, ad and new flags, and sub-channel and
 * attendee counts. It also has a subscribed flag that is read and written through accessor methods
 * instead of a public field.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.domain.PresentDto;

import java.util.List;

public class GroupDto extends BaseDto {


    @SerializedName("name")
    public String name;

    @SerializedName("subject")
    public String subject;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("description")
    public String description;


    /**
     * The wire key is new, which is a Java keyword, so the field uses a different name.
     */
    @SerializedName("new")
    public boolean newGroup;

    @SerializedName("background")
    public String backgroundImage;


    @SerializedName("type")
    public String type;

    @SerializedName("is_public")
    public boolean publicGroup;

    /**
     * Holds a list of ids despite its singular name. It is null when the key is absent.
     */
    @SerializedName("ownerInstallationId")
    public List<String> ownerInstallationId;

    @SerializedName("groupType")
    public String groupType;

    @SerializedName("style")
    public String style;

    @SerializedName("present")
    public PresentDto present;

    @SerializedName("password")
    public String password;

    /**
     * Package-private, but Gson still maps it because Gson does not depend on visibility.
     */
    @SerializedName("hasAD")
    boolean hasAD;

    @SerializedName("subChannelCount")
    public int subChannelCounts;

    @SerializedName("attends")
    public int attends;

    /**
     * Has no annotation and is not transient, so Gson still reads and writes it under the key
     * subscribed.
     */
    private boolean subscribed;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
