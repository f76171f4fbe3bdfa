/*
 * Declares the Room database that holds the notification table and the system-received table at
 * schema version 1. It hands out one shared instance per process through a lazily built,
 * double-checked singleton. Callers reach the data only through the abstract notifyDao accessor,
 * which the concrete subclass supplies.
 */
package com.dorrorio.avengers.database;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dorrorio.avengers.database.dao.NotifyDao;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;

@Database(entities = {NotifyEntity.class, SystemReceivedNotifyEntity.class}, version = 1)
public abstract class NotifyDatabase extends RoomDatabase {

    // Volatile so that a thread which reads a non-null reference without taking the lock also sees
    // a fully built database.
    private volatile static NotifyDatabase instance = null;

    // The first null check skips locking once the instance exists, and the second check inside the
    // lock stops two racing threads from each building a database. The application context is used
    // so the singleton never holds on to an Activity.
    static NotifyDatabase getDataBase(final Context context){
        if(instance == null){
            synchronized (NotifyDatabase.class){
                if(instance == null){
                    instance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        NotifyDatabase.class,
                        "notify_database"
                    ).build();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearAllTables() {}

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

    // Room supplies the implementation, and callers go through the singleton rather than
    // constructing the database themselves.
    public abstract NotifyDao notifyDao();

}
