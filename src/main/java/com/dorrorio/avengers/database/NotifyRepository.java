/*
 * Wraps the DAO with insert-if-absent writes, flag updates, expiry deletes and availability
 * queries. A notification counts as available only if its removed flag is 0 and its id also
 * appears in the system-received table, which the three query methods check one row at a time. The
 * midnight bound used by the before-today queries is computed once, in the constructor.
 */
package com.dorrorio.avengers.database;

import android.content.Context;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.database.dao.NotifyDao;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;

import java.util.Calendar;
import java.util.List;

public class NotifyRepository {

    private NotifyDao notifyDao;
    /**
     * Local midnight of the day the repository was built. It does not advance if the instance
     * outlives that day.
     */
    private Calendar today;

    public NotifyRepository(Context context){
        NotifyDatabase dataBase = NotifyDatabase.getDataBase(context);
        notifyDao = dataBase.notifyDao();
        // Clears every field below the day. For example, an instance built at 15:42:10.500 holds
        // 00:00:00.000 of the same date.
        this.today = Calendar.getInstance();
        today.set(Calendar.AM_PM,Calendar.AM);
        today.set(Calendar.HOUR_OF_DAY,0);
        today.set(Calendar.MINUTE,0);
        today.set(Calendar.SECOND,0);
        today.set(Calendar.MILLISECOND,0);
    }

    public NotifyEntity getNotifyById(String notifyId){
        return notifyDao.getNotify(notifyId);
    }

    public boolean isNotifyBeenReceivedBySystem(String notifyId){
        return notifyDao.getSystemReceivedNotify(notifyId) != null;
    }

    public void insertNotify(NotifyEntity notifyEntity){
        if(notifyDao.getNotify(notifyEntity.getNotifyId()) == null){
            notifyDao.insertNotify(notifyEntity);
            notifyDao.setRead(notifyEntity.getNotifyId(),false);
            notifyDao.setRemoved(notifyEntity.getNotifyId(),false);
        }
    }

    /**
     * Inserts only when the id is absent, so repeated reports of the same notification are
     * ignored.
     */
    public void insertSystemReceivedNotify(SystemReceivedNotifyEntity entity){
        if(notifyDao.getSystemReceivedNotify(entity.getNotifyId()) == null){
            notifyDao.insertSystemReceivedNotify(entity);
        }
    }

    /**
     * Deletes rows with create_time strictly below expiredTime from both tables, as two separate
     * statements with no shared transaction.
     */
    public void deleteExpiredNotify(long expiredTime){
        this.notifyDao.deleteExpiredNotify(expiredTime);
        this.notifyDao.deleteExpiredSystemReceivedNotify(expiredTime);
    }

    public void setRead(String notifyId,boolean isRead){
        this.notifyDao.setRead(notifyId,isRead);
    }

    public void setRemoved(String notifyId,boolean isRemoved){
        this.notifyDao.setRemoved(notifyId,isRemoved);
    }

    /**
     * True when at least one non-removed notification created before today's midnight has a
     * system-received record. For example, a row created yesterday that has no system-received
     * record does not count.
     */
    public boolean hasAvailableNotifyBeforeToday(){
        List<NotifyEntity> availableNotifyListBeforeToday = notifyDao.getAvailableNotifyListBeforeToday(today.getTime().getTime());
        List<NotifyEntity> notifyEntityList = Lists.newArrayList();
        for(NotifyEntity entity : availableNotifyListBeforeToday){
            if(this.notifyDao.getSystemReceivedNotify(entity.getNotifyId()) != null){
                notifyEntityList.add(entity);
            }
        }
        return notifyEntityList.size() > 0;
    }

    /**
     * The same check as hasAvailableNotifyBeforeToday, without the time bound.
     */
    public boolean hasAvailableNotify(){
        List<NotifyEntity> availableNotifyList = this.notifyDao.getAvailableNotifyList();
        List<NotifyEntity> notifyEntityList = Lists.newArrayList();
        for(NotifyEntity entity : availableNotifyList){
            if(this.notifyDao.getSystemReceivedNotify(entity.getNotifyId()) != null){
                notifyEntityList.add(entity);
            }
        }
        return notifyEntityList.size() > 0;
    }

    /**
     * The DAO orders rows by create_time descending, so index 0 is the newest match. For rows at
     * T1 < T2, both before midnight and both system-received, this returns T2. It returns -1 when
     * nothing matches.
     */
    public long getLatestAvailableTimeBeforeToday(){
        List<NotifyEntity> availableNotifyListBeforeToday = notifyDao.getAvailableNotifyListBeforeToday(today.getTime().getTime());
        List<NotifyEntity> notifyEntityList = Lists.newArrayList();
        for(NotifyEntity entity : availableNotifyListBeforeToday){
            if(this.notifyDao.getSystemReceivedNotify(entity.getNotifyId()) != null){
                notifyEntityList.add(entity);
            }
        }
        if(notifyEntityList.size() > 0){
            return notifyEntityList.get(0).getCreateTime();
        }else{
            return -1;
        }
    }

    /**
     * Marks every row in the group as removed. No rows are deleted, so they still take part in
     * expiry.
     */
    public void removeGroup(String groupId){
        this.notifyDao.removeGroup(groupId);
    }

    public void removeChannel(String channelId){
        this.notifyDao.removeChannel(channelId);
    }

}
