/*
 * Abstract base for Gson-mapped records that share an id and the created_time and last_updated
 * timestamps. It is Serializable, so subclasses can be Java-serialized.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseDto implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("created_time")
    public Date createTime;
    @SerializedName("last_updated")
    public Date lastUpdated;
}
