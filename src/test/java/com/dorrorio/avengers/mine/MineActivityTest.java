/*
 * Robolectric tests for MineActivity: its hunt-series and normal-series group lists, row taps that
 * open a domain, the crawler editor or a channel page, leaving a group by swiping its row, the
 * empty state, and the settings panel whose switches persist across instances. Before each test,
 * the @Before method waits for the installation, because the tests use the cached service and the
 * installation id. Groups are joined or created through DorrorioCachedService with blocking calls
 * before the activity is built, so its first load sees them. list forces a layout pass so
 * RecyclerView rows exist. swipeLeftAndTap sends synthetic touch events to reveal a row's hidden
 * option and press it.
 */
package com.dorrorio.avengers.mine;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static com.dorrorio.avengers.AppTestSupport.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.backup.BackupActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.crawler.CrawlerActivity;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.crawler.CreateGroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Before
    public void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /**
     * Measures and lays out the whole window at 1080 by 1920 pixels on every call; without a
     * layout pass RecyclerView creates no child views. Called inside idleUntil, so each poll lays
     * out again and picks up adapter changes.
     */
    private static RecyclerView list(MineActivity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(id);
    }

    /**
     * position is a child index among laid-out rows, which matches the adapter position only while
     * every row fits on screen, as the few rows here do.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.groupName)).getText().toString();
    }

    /**
     * Clicks the row and reads the next started intent without waiting, so the row's click handler
     * must start the activity synchronously.
     */
    private static Intent open(MineActivity activity, RecyclerView list, int position, Class<?> target) {
        list.getChildAt(position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void swipeLeftAndTap(RecyclerView list, View row, View option) {
        // Drags from 10 px inside the right edge (x = 1070 on a 1080-wide list) through ten 60 px
        // steps, one every 10 ms, and lifts at x − 600 after 120 ms. The result is a fast 600 px
        // leftward swipe at the row's vertical centre.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        // Advances the main looper a second so the swipe's settle animation finishes and the
        // option sits at its final position before it is hit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // option.getLeft() is relative to its parent, so the parent's left is added to place the
        // tap on the option's centre in list coordinates, taking the row to start at the list's
        // left edge.
        x = option.getLeft() + ((View) option.getParent()).getLeft() + option.getWidth() / 2f;
        // The tap starts 2000 ms after the swipe, with a 50 ms press, so it reads as a separate
        // click rather than as more of the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t + 2000, t + 2000, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t + 2000, t + 2050, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void listsHuntsAndGroupsOpensEachAndRemovesOne() throws Exception {
        DorrorioCachedService service = DorrorioCachedService.getInstance();
        List<GroupDto> joined = service.getGroupsById(Lists.newArrayList("g-game", "g-news")).blockingGet();
        // Joins g-game and g-news; with the custom group created below, the lists should hold two
        // hunts (g-game and Reading) and one normal group (g-news).
        service.joinGroups(joined, GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE).blockingAwait();
        CreateGroupDto own = new CreateGroupDto();
        own.name = "Reading";
        // topicId from the created group is kept to check the id the crawler editor later
        // receives.
        String topicId = service.createCustomGroup(own).blockingGet().topicId;

        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        // Waits for both counts at once, because the two lists load separately and either may fill
        // first.
        idleUntil("both lists", () -> list(activity, R.id.huntSeriesList).getChildCount() == 2
                && list(activity, R.id.normalSeriesList).getChildCount() == 1);
        RecyclerView hunts = list(activity, R.id.huntSeriesList), normal = list(activity, R.id.normalSeriesList);
        assertEquals("Game Price Hunt", name(hunts, 0));
        assertEquals("Reading", name(hunts, 1));
        assertEquals("Morning News", name(normal, 0));

        // a hunt with a pattern opens its domain, the user's own crawler group its editor, a group its channels
        Intent domain = open(activity, hunts, 0, DomainActivity.class);
        // A hunt with a pattern passes its group to DomainActivity as a RecommendationGroupDto
        // under REQUEST_DOMAIN_SHOW_GROUP.
        assertEquals("g-game", ((RecommendationGroupDto) domain.getSerializableExtra(DomainActivity.REQUEST_DOMAIN_SHOW_GROUP)).groupId);
        assertEquals(topicId, ((GroupDto) open(activity, hunts, 1, CrawlerActivity.class).getSerializableExtra("REQUEST_EDIT_OWN_GROUP")).groupId);
        Intent channel = open(activity, normal, 0, ChannelActivity.class);
        // The channel intent is started for real, so the test also checks that ChannelActivity
        // renders the group it was given.
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, channel).setup().get();
        idleUntil("group page", () -> "Morning News".equals(((TextView) channels.findViewById(R.id.mGroupName)).getText().toString()));

        // swipe the group away: the app leaves it and the normal list empties (once the list's
        // one-second HTTP cache has expired, so the reload after the leave asks the backend)
        Thread.sleep(1100);
        View row = normal.getChildAt(0);
        swipeLeftAndTap(normal, row, row.findViewById(R.id.mUnsubscribe));
        // The normal section is hidden (GONE) once its list has emptied after the leave.
        idleUntil("group left", () -> activity.findViewById(R.id.normalSeries).getVisibility() == View.GONE);
        // subscribed asks which groups remain joined, showing that only the swiped group was left
        // and the hunt group stayed.
        assertFalse(subscribed("g-news"));
        assertTrue(subscribed("g-game"));
    }

    @Test
    public void removingTheLastGroupLeavesOnlyTheEmptyState() throws Exception {
        DorrorioCachedService service = DorrorioCachedService.getInstance();
        service.joinGroups(service.getGroupsById(Lists.newArrayList("g-news")).blockingGet(),
                GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE).blockingAwait();
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        idleUntil("the group", () -> list(activity, R.id.normalSeriesList).getChildCount() == 1);
        // Before the leave, the empty state must be hidden while a joined group is listed.
        assertFalse(activity.findViewById(R.id.emptyLayout).isShown());

        // past the list's one-second HTTP cache, so the reload after the leave gets the empty list
        Thread.sleep(1100);
        RecyclerView normal = list(activity, R.id.normalSeriesList);
        View row = normal.getChildAt(0);
        swipeLeftAndTap(normal, row, row.findViewById(R.id.mUnsubscribe));
        idleUntil("the empty state", () -> activity.findViewById(R.id.emptyLayout).isShown());
        assertFalse(subscribed("g-news"));
        // the left group's row is not shown above the empty state
        assertFalse(activity.findViewById(R.id.normalSeries).isShown());
        assertFalse(activity.findViewById(R.id.huntSeries).isShown());
    }

    @Test
    public void settingSurvivesARestartAndSettingsOpenTheirPages() throws Exception {
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.settings).performClick();
        // Runs the posted work so the settings panel is shown before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 3.6.14", ((TextView) activity.findViewById(R.id.mInfoRevision)).getText().toString());
        CompoundButton sound = activity.findViewById(R.id.mNotificationSound);
        // Notification sound starts enabled, so one click turns it off and the toast reports the
        // new state.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("Notification sound: off", ShadowToast.getTextOfLatestToast());
        assertFalse(CoreSharedHelper.getInstance().isNotificationSoundEnabled());

        activity.findViewById(R.id.feedbackSection).performClick();
        // Feedback opens a URL whose ilid query parameter is the stored installation id.
        assertEquals("http://app.example/feedback?ilid=" + CoreSharedHelper.getInstance().getParseInstallation().getInstallation(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.transferSection).performClick();
        assertEquals(BackupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.finish();
        // A fresh instance reads the switches back from CoreSharedHelper: sound stays off and
        // notifications stay on, so the one click changed only the sound setting.
        MineActivity again = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        again.findViewById(R.id.settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CompoundButton) again.findViewById(R.id.mNotificationSound)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.mNotification)).isChecked());
    }
}
