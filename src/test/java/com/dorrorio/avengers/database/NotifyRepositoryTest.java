/*
 * Checks NotifyRepository's notification bookkeeping in one scenario. Entries are stored with id,
 * time, group and channel, and some are also recorded as received by the system. They are then
 * read, marked removed directly, by group and by channel, and expired by time, with the queries
 * checked after each step. Everything runs on a worker thread through offMain; an assertion
 * failing there comes back from Future.get as an ExecutionException and fails the test.
 */
package com.dorrorio.avengers.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class NotifyRepositoryTest {

    /**
     * Milliseconds per day, 86,400,000; the 24L keeps the product and its multiples in long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Room refuses queries on the main thread, as the app's callers know. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            // Shutting down after get() ends the worker thread once the work completes.
            executor.shutdown();
        }
    }

    /**
     * Stores the notification and records it as shown by the system under the same id and time;
     * the received check matches on the id.
     */
    private static void received(NotifyRepository repository, String id, long time, String group, String channel) {
        repository.insertNotify(new NotifyEntity(id, time, group, channel));
        repository.insertSystemReceivedNotify(new SystemReceivedNotifyEntity(id, time));
    }

    @Test
    public void keepsReadAndRemovedStateAndExpires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        offMain(() -> {
            NotifyRepository repository = new NotifyRepository(app);
            // A new database has nothing available.
            assertFalse(repository.hasAvailableNotify());

            received(repository, "old", now - 3 * DAY, "g1", "c1");
            received(repository, "older", now - 5 * DAY, "g2", "c2");
            received(repository, "today", now, "g1", "c3");
            // stored but never shown by the system: it does not count
            repository.insertNotify(new NotifyEntity("silent", now - 2 * DAY, "g3", "c4"));

            NotifyEntity fresh = repository.getNotifyById("old");
            assertFalse(fresh.isRead());
            assertFalse(fresh.isRemoved());
            assertTrue(repository.isNotifyBeenReceivedBySystem("old"));
            assertFalse(repository.isNotifyBeenReceivedBySystem("silent"));
            // "old" is the latest before today: "older" is earlier, and "silent" at two days ago
            // was never received by the system.
            assertTrue(repository.hasAvailableNotifyBeforeToday());
            assertEquals(now - 3 * DAY, repository.getLatestAvailableTimeBeforeToday());

            repository.setRead("old", true);
            assertTrue(repository.getNotifyById("old").isRead());
            // a second insert of the same notification keeps its state
            repository.insertNotify(new NotifyEntity("old", now - 3 * DAY, "g1", "c1"));
            assertTrue(repository.getNotifyById("old").isRead());

            repository.setRemoved("older", true);
            repository.removeGroup("g1");
            assertTrue(repository.getNotifyById("old").isRemoved());
            assertTrue(repository.getNotifyById("today").isRemoved());
            // "older" was removed directly and "old" and "today" through group g1, so nothing is
            // left before today and the latest time reads -1.
            assertFalse(repository.hasAvailableNotifyBeforeToday());
            assertEquals(-1, repository.getLatestAvailableTimeBeforeToday());

            received(repository, "other", now - DAY, "g4", "c5");
            assertTrue(repository.hasAvailableNotify());
            // Removing a channel hides its notifications as removing a group does.
            repository.removeChannel("c5");
            assertFalse(repository.hasAvailableNotify());

            // The cutoff four days back deletes "older" at five days and its received record, but
            // keeps "old" at three.
            repository.deleteExpiredNotify(now - 4 * DAY);
            assertNull(repository.getNotifyById("older"));
            assertFalse(repository.isNotifyBeenReceivedBySystem("older"));
            assertTrue(repository.isNotifyBeenReceivedBySystem("old"));
            return null;
        });
    }
}
