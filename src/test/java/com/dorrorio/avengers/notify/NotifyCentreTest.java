/*
 * Robolectric tests for NotifyActivity, the notification centre: its day and channel sections,
 * marking a tapped entry read, removing an entry, that state surviving a new instance, and the
 * sections built when API answers come late. Pushes go through FcmListenerServiceTest.push, and
 * groups are joined through the cached service, so the centre loads real records. find walks the
 * view tree for a text, and row climbs from it to the row's parentLayout. openCentre builds the
 * activity and waits until given titles appear, while headers reads section headers from the
 * adapter. hold swaps the cached service's static API for a proxy that delays one call's answer
 * until a latch is released.
 */
package com.dorrorio.avengers.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.service.DorrorioApi;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.google.common.collect.Lists;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;


/** A tall screen, so every section of the centre is laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NotifyCentreTest {

    /**
     * Shared with FcmListenerServiceTest so both tests wait for registration the same way.
     */
    static void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /** Joins a group as the explore page does. */
    static void join(String groupId) {
        // Only groupId is filled in; the join is expected to work from the id alone.
        GroupDto news = new GroupDto();
        news.groupId = groupId;
        DorrorioCachedService.getInstance()
                .joinGroups(Lists.newArrayList(news), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE)
                .blockingAwait();
    }

    /** The view showing text under root, or null. */
    static View find(View root, String text) {
        // Depth-first and pre-order, so the first match in child order wins. contentEquals
        // compares the characters whatever CharSequence type the TextView holds, such as spanned
        // text.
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
        // Returns null when no view shows the title; otherwise it returns the enclosing row, whose
        // foreground and background layouts the test clicks.
        View view = find(activity.getWindow().getDecorView(), title);
        while (view != null && view.getId() != R.id.parentLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    static ActivityController<NotifyActivity> openCentre(String... titles) {
        // The controller is returned, not the activity, so a test can later drive pause, stop and
        // destroy.
        ActivityController<NotifyActivity> centre = Robolectric.buildActivity(NotifyActivity.class, new Intent()).setup();
        // Polls until every given title is on screen. With no titles the loop is empty, so it
        // returns true at once.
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
        // Morning News and Live Music: their World and Gigs channels are subscribed by default
        join("g-news");
        join("g-music");
        // today's posts came in as pushes
        FcmListenerServiceTest.push("{\"postId\":\"p-1\",\"alertBody\":\"Summit opens today\"}", 0);
        FcmListenerServiceTest.push("{\"postId\":\"p-9\",\"alertBody\":\"Jazz night Friday\"}", 0);
        // Waits until both pushes have been posted, so the centre is opened after they were
        // handled.
        AppTestSupport.idleUntil("pushes recorded", () -> FcmListenerServiceTest.notifications().size() == 2);

        // The expected texts are the header shown for today's list, the two channel names and
        // their posts' titles.
        ActivityController<NotifyActivity> centre = openCentre("今天", "World", "Summit opens today", "Gigs", "Jazz night Friday");
        // tap one: it turns grey and its link opens
        row(centre.get(), "Summit opens today").findViewById(R.id.foregroundLayout).performClick();
        assertEquals("https://news.app.example/summit", shadowOf(centre.get()).getNextStartedActivity().getStringExtra("WEBVIEW_REQUEST_WEB_URL"));
        // remove the other
        row(centre.get(), "Jazz night Friday").findViewById(R.id.backgroundLayout).performClick();
        AppTestSupport.idleUntil("removed", () -> find(centre.get().getWindow().getDecorView(), "Jazz night Friday") == null);
        // The read and removed state is written asynchronously, so a second of wall-clock time
        // passes before the centre is destroyed.
        long stored = System.currentTimeMillis() + 1000;
        AppTestSupport.idleUntil("state stored", () -> System.currentTimeMillis() > stored);
        centre.pause().stop().destroy();

        ActivityController<NotifyActivity> again = openCentre("Summit opens today");
        TextView title = row(again.get(), "Summit opens today").findViewById(R.id.title);
        // A read entry's title uses the notify_been_read colour in the new instance, so the read
        // mark survived the restart.
        assertEquals(ContextCompat.getColor(again.get(), R.color.notify_been_read), title.getCurrentTextColor());
        assertNull(find(again.get().getWindow().getDecorView(), "Jazz night Friday"));
    }

    static List<String> headers(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        // Reads the adapter's data, not views, so sections that are off screen are counted too.
        for (NotifyChannelAggregationSection section : ((NotifyChannelAggregationAdapter) list.getAdapter()).getData()) {
            if (section.isHeader) headers.add(section.header);
        }
        return headers;
    }

    /** The API's answers to this call wait until the latch is counted down. */
    static CountDownLatch hold(String call) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Replaces the static "service" field in place. Each call wraps whatever the field holds,
        // so the second hold wraps the proxy made by the first.
        Field service = DorrorioCachedService.class.getDeclaredField("service");
        service.setAccessible(true);
        DorrorioApi api = (DorrorioApi) service.get(null);
        service.set(null, Proxy.newProxyInstance(DorrorioApi.class.getClassLoader(), new Class<?>[]{DorrorioApi.class}, (proxy, method, args) -> {
            // The real call is made at once; for the held method its Single is put behind a
            // Completable that blocks on the latch, so the answer is delayed until countDown. This
            // relies on the held method returning a Single.
            Object answer = method.invoke(api, args);
            return method.getName().equals(call) ? Completable.fromAction(latch::await).andThen((Single<?>) answer) : answer;
        }));
        return latch;
    }

    @Test
    public void eachEarlierDayHasOneSection() throws Exception {
        waitForInstallation();
        // data.json: World's Storm warning came in as a push 1500 minutes ago and was listed by the
        // centre that day; its Summit post came in today
        join("g-news");
        // 1500 minutes is 90,000,000 ms, 25 hours, which puts the storm push on an earlier day
        // than the Summit push.
        long stormTime = System.currentTimeMillis() - 1500 * 60_000L;
        FcmListenerServiceTest.push("{\"postId\":\"p-4\",\"alertBody\":\"Storm warning\"}", 1500 * 60_000L);
        FcmListenerServiceTest.push("{\"postId\":\"p-1\",\"alertBody\":\"Summit opens today\"}", 0);
        AppTestSupport.idleUntil("pushes recorded", () -> FcmListenerServiceTest.notifications().size() == 2);
        // Records that the centre listed the storm post that day. The insert runs on its own
        // thread, and get() waits for it to finish before the centre starts.
        Executors.newSingleThreadExecutor().submit(() -> new NotifyRepository(RuntimeEnvironment.getApplication())
                .insertNotify(new NotifyEntity("p-4", stormTime, "g-news", "ch-world"))).get();
        // as on a slow network: the content type is answered before today's list, and the
        // earlier days after it
        CountDownLatch todayList = hold("getTodayNotifyList");
        CountDownLatch earlierDays = hold("getNotifyListByDate");
        NotifyActivity centre = Robolectric.buildActivity(NotifyActivity.class, new Intent()).setup().get();
        RecyclerView list = centre.findViewById(R.id.notifyChannelList);
        NotifyViewModel viewModel = ViewModelProviders.of(centre).get(NotifyViewModel.class);
        // The content type arrives while both list calls are still held, so the centre already
        // knows it has notifications before today's list exists.
        AppTestSupport.idleUntil("the content type", () -> viewModel.getNotifyContentTypeLiveData().getValue() == NotifyViewModel.NotifyContentType.HAS_NOTIFY);
        todayList.countDown();
        AppTestSupport.idleUntil("today's list", () -> headers(list).contains("今天"));
        earlierDays.countDown();
        // Earlier days are released only after today's section is shown, so they are merged into a
        // list that already holds content.
        AppTestSupport.idleUntil("an earlier day", () -> headers(list).size() > 1);
        long settled = System.currentTimeMillis() + 2000;
        // Two seconds of wall-clock time let any further answers arrive before the headers are
        // counted.
        AppTestSupport.idleUntil("the requests answered", () -> System.currentTimeMillis() > settled);
        // each earlier day is listed once
        List<String> headers = headers(list);
        // A set of the headers is as large as the list only when no header repeats; the list
        // itself is the failure message.
        assertEquals(headers.toString(), new HashSet<>(headers).size(), headers.size());
    }
}
