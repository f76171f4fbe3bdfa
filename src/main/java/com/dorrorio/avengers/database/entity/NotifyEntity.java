/*
 * Room entity for notify_table, one row per notification keyed by its id. Each row records when
 * the notification was created, the group and channel ids it belongs to, and two flags for whether
 * it has been read or removed.
 */
package com.dorrorio.avengers.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "notify_table")
public class NotifyEntity {
    /**
     * read and removed are not constructor parameters, so a new row starts with both false until
     * setRead or setRemoved is called.
     */
    @ColumnInfo(name = "read")
    private boolean read;

    @ColumnInfo(name = "removed")
    private boolean removed;

    @PrimaryKey
    @ColumnInfo(name = "notify_id")
    @NonNull
    private String notifyId;

    @ColumnInfo(name = "create_time")
    private long createTime;

    @ColumnInfo(name = "group_id")
    private String groupId;

    @ColumnInfo(name = "channel_id")
    private String channelId;

    public NotifyEntity(@NonNull String notifyId, long createTime, String groupId, String channelId) {
        this.notifyId = notifyId;
        this.createTime = createTime;
        this.groupId = groupId;
        this.channelId = channelId;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Boxes the primitive field as a Boolean, so the result is never null.
     */
    public Boolean isRead() {
        return read;
    }

    public Boolean isRemoved() {
        return removed;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getChannelId() {
        return channelId;
    }

}
