/*
 * Room data-access interface for the notification and system-received tables. Reads treat removed
 * = 0 as available and return rows newest first, an order that NotifyRepository relies on when it
 * picks the first element. Writes either flip the read and removed flags or delete rows by age,
 * and the two tables are never joined.
 */
package com.dorrorio.avengers.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;

import java.util.List;

@Dao
public interface NotifyDao{

    /**
     * The strict < excludes rows created exactly at todayTime. Room binds the booleans below as 1
     * or 0.
     */
    @Query("SELECT * FROM notify_table WHERE removed = 0 AND create_time < :todayTime ORDER BY create_time DESC")
    List<NotifyEntity> getAvailableNotifyListBeforeToday(long todayTime);

    @Query("SELECT * FROM notify_table WHERE removed = 0 ORDER BY create_time DESC")
    List<NotifyEntity> getAvailableNotifyList();

    /**
     * Returns null when no row has this id, which the repository uses as its existence test.
     */
    @Query("SELECT * FROM notify_table WHERE notify_id =:notifyId ")
    NotifyEntity getNotify(String notifyId);

    @Query("SELECT * FROM system_received_notify_table WHERE notify_id =:notifyId ")
    SystemReceivedNotifyEntity getSystemReceivedNotify(String notifyId);

    @Query("UPDATE notify_table SET read = :read WHERE notify_id = :notifyId")
    void setRead(String notifyId,boolean read);

    @Query("UPDATE notify_table SET removed = :removed WHERE notify_id = :notifyId")
    void setRemoved(String notifyId,boolean removed);

    /**
     * An SQL comparison with NULL matches nothing, so a null groupId updates no rows. The same
     * holds for removeChannel.
     */
    @Query("UPDATE notify_table SET removed = 1 WHERE group_id = :groupId")
    void removeGroup(String groupId);

    @Query("UPDATE notify_table SET removed = 1 WHERE channel_id = :channelId")
    void removeChannel(String channelId);

    /**
     * Uses the default ABORT conflict strategy, so inserting a duplicate notify_id throws.
     * NotifyRepository checks for the row first.
     */
    @Insert
    void insertNotify(NotifyEntity notify);

    @Insert
    void insertSystemReceivedNotify(SystemReceivedNotifyEntity systemReceivedNotify);

    @Query("DELETE FROM notify_table WHERE create_time < :expiredTime")
    void deleteExpiredNotify(long expiredTime);

    @Query("DELETE FROM system_received_notify_table WHERE create_time < :expiredTime")
    void deleteExpiredSystemReceivedNotify(long expiredTime);

}
