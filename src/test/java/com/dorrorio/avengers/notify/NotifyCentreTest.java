package com.dorrorio.avengers.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Completable;

@RunWith(RobolectricTestRunner.class)
public class NotifyCentreTest {

    static void waitForInstallation() {
        AppTestSupport.idleUntil("installation", () -> {
            try {
                return CoreSharedHelper.getInstance().getParseInstallation() != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Joins Morning News (its World channel is subscribed by default), as the explore page does. */
    static void joinNews() {
        GroupDto news = new GroupDto();
        news.groupId = "g-news";
        DorrorioCachedService.getInstance()
                .joinGroups(Lists.newArrayList(news), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE)
                .blockingAwait();
    }

    /** The view showing text under root, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), title);
        while (view != null && view.getId() != R.id.parentLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    static ActivityController<NotifyActivity> openCentre(String... titles) {
        ActivityController<NotifyActivity> centre = Robolectric.buildActivity(NotifyActivity.class, new Intent()).setup();
        AppTestSupport.idleUntil("notifications shown", () -> {
            for (String title : titles) {
                if (find(centre.get().getWindow().getDecorView(), title) == null) {
                    return false;
                }
            }
            return true;
        });
        return centre;
    }

    @Test
    public void showsReadsAndRemovesNotifications() {
        waitForInstallation();
        joinNews();
        // today's post came in as a push; yesterday's notification was seen on an earlier visit
        FcmListenerServiceTest.push("{\"postId\":\"p-1\",\"alertBody\":\"Summit opens today\"}", 0);
        PostDto older = DorrorioCachedService.getInstance().getPostById("p-4").blockingGet();
        Completable.fromAction(() -> {
            NotifyRepository repository = new NotifyRepository(RuntimeEnvironment.getApplication());
            repository.insertNotify(new NotifyEntity("p-4", older.createTime.getTime(), "g-news", "ch-world"));
            repository.insertSystemReceivedNotify(new SystemReceivedNotifyEntity("p-4", older.createTime.getTime()));
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
        AppTestSupport.idleUntil("push recorded", () -> FcmListenerServiceTest.notifications().size() == 1);

        ActivityController<NotifyActivity> centre = openCentre("今天", "Summit opens today", "Storm warning");
        assertNotNull(find(centre.get().getWindow().getDecorView(), "World"));

        // tap today's notification: it turns grey and its link opens
        row(centre.get(), "Summit opens today").findViewById(R.id.foregroundLayout).performClick();
        Intent opened = shadowOf(centre.get()).getNextStartedActivity();
        assertNotNull(opened);
        // remove yesterday's
        row(centre.get(), "Storm warning").findViewById(R.id.backgroundLayout).performClick();
        AppTestSupport.idleUntil("removed", () -> find(centre.get().getWindow().getDecorView(), "Storm warning") == null);

        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.idleUntil("state stored", () -> System.currentTimeMillis() > settled);
        centre.pause().stop().destroy();

        ActivityController<NotifyActivity> again = openCentre("Summit opens today");
        TextView title = row(again.get(), "Summit opens today").findViewById(R.id.title);
        assertEquals(ContextCompat.getColor(again.get(), R.color.notify_been_read), title.getCurrentTextColor());
        assertNull(find(again.get().getWindow().getDecorView(), "Storm warning"));
    }
}
