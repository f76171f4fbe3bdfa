/*
 * Drives one group's channel page in Robolectric on a freshly installed app. Each test loads the
 * group from the cached service and opens ChannelActivity with the extras the Explore screen
 * sends. It then clicks, taps and swipes the RecyclerView rows, waits with
 * AppTestSupport.idleUntil for the visible state to change, and checks the backend through the
 * service's blocking calls: joined groups and each channel's subscription status. settle()
 * separates consecutive actions so the one-second channel-list cache has expired before the next
 * read, otherwise status() could report the state from before the action.
 */
package com.dorrorio.avengers.channel;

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
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The group page of g-news (data.json: channels ch-world, default, and ch-tech) on a new install. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /**
     * Runs the work on a new single-thread executor and blocks on get(), so the test thread waits
     * for the result; anything the work throws comes back wrapped in an ExecutionException. Used
     * for NotifyRepository calls so they run off the main thread.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static DorrorioCachedService service() {
        return DorrorioCachedService.getInstance();
    }

    /**
     * Blocks until the service's subscribed groups arrive and returns true as soon as one has the
     * given id; an empty list gives false.
     */
    private static boolean joined(String groupId) {
        for (GroupDto group : service().getSubscribedGroups().blockingGet()) if (group.id.equals(groupId)) return true;
        return false;
    }

    /**
     * Reads the group's channels from the service and returns the status of the one with that id;
     * an absent channel fails with an AssertionError carrying the id instead of returning null.
     */
    private static ChannelDto.ChannelSubscriptionStatus status(GroupDto group, String channelId) {
        for (ChannelDto channel : service().getGroupChannels(group).blockingGet()) if (channel.id.equals(channelId)) return channel.subscriptionStatus;
        throw new AssertionError(channelId);
    }

    /** Channel lists are cached for a second (max-age=1): the next action comes after that. */
    private static void settle() throws InterruptedException {
        // Thread.sleep lets real time pass, which looper idling does not; 1100 ms leaves a 100 ms
        // margin over the one-second max-age. idleFor then runs the main-looper tasks due within
        // the next two seconds of the looper clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static RecyclerView list(ChannelActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    /**
     * Reads the name text from the row bound at that adapter position; if that row has no view
     * holder this throws NullPointerException, which is why open() waits for position 1 to be
     * bound.
     */
    private static String rowName(ChannelActivity activity, int position) {
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mChannelName)).getText().toString();
    }

    /** Opens the page as Explore does, on a group read from the backend, and confirms the swipe tutorial. */
    private static ChannelActivity open(GroupDto group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra(ChannelActivity.REQUEST_SHOW_GROUP_CHANNELS, group)
                .putExtra(ChannelActivity.REQUEST_SOURCE_FROM, ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXPLORE);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        // Waits for exactly two channels in the adapter and a bound holder at position 1, so
        // rowName and rowView can use positions 0 and 1 straight away.
        AppTestSupport.idleUntil("channels", () -> list(activity).getAdapter().getItemCount() == 2
                && list(activity).findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    private static GroupDto newInstallGroup(String id) {
        // The install step must finish before the group is read.
        AppTestSupport.awaitInstallation();
        // Takes the first group returned for the single id; get(0) throws if the backend has no
        // such group.
        return service().getGroupsById(Lists.newArrayList(id)).blockingGet().get(0);
    }

    /**
     * Builds a horizontal drag through the list's own touch dispatch at the row's vertical middle:
     * DOWN 10 px from the right edge, ten MOVEs of 60 px each 10 ms apart, then UP at 120 ms. On a
     * 1080 px list this starts at x=1070 and ends at 470. settle() gives the swipe and any request
     * it triggers time to complete.
     */
    private static void swipeLeft(RecyclerView list, View row) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        settle();
    }

    /**
     * Converts the view's window position into list coordinates by subtracting the list's window
     * origin, aims at the view's centre, and sends DOWN/UP 50 ms apart to the list. The tap
     * therefore passes through RecyclerView's touch handling instead of performClick. Example: a
     * 100×60 view at (900,400) in a list at (0,300) is tapped at (950,130).
     */
    private static void tap(RecyclerView list, View view) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTheGroupJoinsAndLeavesIt() throws Exception {
        GroupDto group = newInstallGroup("g-news");
        NotifyRepository repository = new NotifyRepository(RuntimeEnvironment.getApplication());
        // Stores a notification for ch-world of g-news before the page opens, so leaving the group
        // can later be checked to mark it removed.
        offMain(() -> { repository.insertNotify(new NotifyEntity("n-news", System.currentTimeMillis(), "g-news", "ch-world")); return null; });

        ChannelActivity activity = open(group);
        assertEquals("World", rowName(activity, 0));
        assertEquals("Tech", rowName(activity, 1));
        assertEquals("Morning News", ((TextView) activity.findViewById(R.id.mGroupName)).getText().toString());
        assertEquals("Headlines every morning", ((TextView) activity.findViewById(R.id.mGroupDescription)).getText().toString());
        assertTrue(activity.findViewById(R.id.mGroupSubscribe).isShown());

        // the swipe tutorial, once
        MaterialDialog tutorial = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        // Confirming the dialog sets the tutorial flag in shared settings; the second test sets
        // that flag directly so no dialog appears.
        tutorial.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(CoreSharedHelper.getInstance().isChannelTutorialConfirmed());

        settle();
        activity.findViewById(R.id.mGroupSubscribe).performClick();
        // Joining is awaited through the button swap; afterwards only ch-world reports SUBSCRIBED
        // while ch-tech stays NONE.
        AppTestSupport.idleUntil("joined", () -> activity.findViewById(R.id.mGroupUnsubscribe).isShown());
        assertTrue(joined("g-news"));
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED, status(group, "ch-world"));
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_NONE, status(group, "ch-tech"));
        // Without this pause the joined() and status reads after leaving could be served from the
        // cached lists.
        settle();

        activity.findViewById(R.id.mGroupUnsubscribe).performClick();
        AppTestSupport.idleUntil("left", () -> activity.findViewById(R.id.mGroupSubscribe).isShown());
        assertFalse(joined("g-news"));
        // Leaving the group marks the stored ch-world notification removed; the read runs off the
        // main thread.
        assertTrue(offMain(() -> repository.getNotifyById("n-news").isRemoved()));

        // tapping a channel opens its posts
        tap(list(activity), list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mChannelName));
        AppTestSupport.idleUntil("posts", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent posts = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("ch-tech", ((ChannelDto) posts.getSerializableExtra("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL")).id);
    }

    /**
     * Returns the view with that id inside the row bound at the position; it has the same
     * unbound-row caveat as rowName.
     */
    private static View rowView(ChannelActivity activity, int position, int id) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The group follows its channels: the first followed channel joins it, the last one dropped leaves it. */
    @Test
    public void channelRowsFollowNotifyAndSwipeToUnsubscribe() throws Exception {
        GroupDto group = newInstallGroup("g-news");
        // With the tutorial already confirmed, open() should show no dialog; the assertion accepts
        // either no dialog at all or one that is not showing.
        CoreSharedHelper.getInstance().setChannelTutorialConfirmed(true);
        ChannelActivity activity = open(group);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // an unfollowed row does not swipe
        swipeLeft(list(activity), list(activity).findViewHolderForAdapterPosition(1).itemView);
        // A row whose status is NONE keeps its content layer ll_item_msg at translation 0 after
        // the swipe.
        assertEquals(0f, rowView(activity, 1, R.id.ll_item_msg).getTranslationX(), 0f);

        settle();
        rowView(activity, 1, R.id.mSubscribe).performClick();
        // The row's subscribe button opens a dialog whose follow action is clicked. The wait needs
        // both the row's notify-disable control and the group's unsubscribe button, because
        // following one channel also joins the group.
        ShadowDialog.getLatestDialog().findViewById(R.id.mActionFollow).performClick();
        AppTestSupport.idleUntil("followed", () -> rowView(activity, 1, R.id.mNotifyDisable).isShown()
                && activity.findViewById(R.id.mGroupUnsubscribe).isShown());
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED, status(group, "ch-tech"));
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_NONE, status(group, "ch-world"));
        assertTrue(joined("g-news"));
        settle();

        rowView(activity, 1, R.id.mNotifyDisable).performClick();
        // Turning alerts on moves ch-tech from FOLLOWED to SUBSCRIBED.
        AppTestSupport.idleUntil("alerts on", () -> rowView(activity, 1, R.id.mNotifyEnable).isShown());
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_SUBSCRIBED, status(group, "ch-tech"));
        settle();

        swipeLeft(list(activity), list(activity).findViewHolderForAdapterPosition(1).itemView);
        // Now that the row is followed, the same swipe shifts its content layer left and exposes
        // mUnsubscribe, which is then tapped through the list.
        assertTrue(rowView(activity, 1, R.id.ll_item_msg).getTranslationX() < 0);
        tap(list(activity), rowView(activity, 1, R.id.mUnsubscribe));
        // Dropping the only followed channel leaves the group, sets ch-tech back to NONE and
        // slides the row back to translation 0.
        AppTestSupport.idleUntil("left", () -> activity.findViewById(R.id.mGroupSubscribe).isShown());
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_NONE, status(group, "ch-tech"));
        assertFalse(joined("g-news"));
        assertEquals(0f, rowView(activity, 1, R.id.ll_item_msg).getTranslationX(), 0f);
    }
}
