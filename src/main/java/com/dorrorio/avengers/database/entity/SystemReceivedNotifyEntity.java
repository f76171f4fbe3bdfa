/*
 * Room entity for system_received_notify_table that holds only a notification id as primary key
 * and its creation time. No setters are declared, so both values are fixed by the constructor.
 */
package com.dorrorio.avengers.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "system_received_notify_table")
public class SystemReceivedNotifyEntity {

    @PrimaryKey
    @ColumnInfo(name = "notify_id")
    @NonNull
    private String notifyId;

    @ColumnInfo(name = "create_time")
    private long createTime;

    public SystemReceivedNotifyEntity(@NonNull String notifyId, long createTime) {
        this.notifyId = notifyId;
        this.createTime = createTime;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public long getCreateTime() {
        return createTime;
    }

}
