/*
 * Drives PostsActivity under Robolectric against the seeded service, and holds the static helpers
 * that PostConfigFragmentTest also uses. service() and waitForInstallation() reach the shared
 * service, channel() fetches a group's channels fresh and picks one by id, and open() starts the
 * activity with the same extras the group page sends. The tests cover the pinned-first order,
 * turning alerts off and unfollowing, a post's play link going through MainActivity to
 * CampaignActivity, and an unfollowed channel following through its start button. State changes
 * land asynchronously, so they are polled with AppTestSupport.idleUntil, and a 1.1 s sleep comes
 * before each read that must outlast the one-second channel cache.
 */
package com.dorrorio.avengers.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.main.MainActivity;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A channel's posts, opened as the group page opens them (data.json: ch-world of g-news). */
@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {

    /**
     * The service is one instance shared by the tests and the screens, so whatever a test joins or
     * creates through it is what the activity reads.
     */
    static DorrorioCachedService service() {
        return DorrorioCachedService.getInstance();
    }

    static void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /**
     * The channels are fetched on every call, so the returned ChannelDto carries the current
     * subscriptionStatus within the cache's one second; an unknown id fails the test with that id
     * as the message.
     */
    static ChannelDto channel(GroupDto group, String id) {
        for (ChannelDto channel : service().getGroupChannels(group).blockingGet()) if (channel.id.equals(id)) return channel;
        throw new AssertionError(id);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist when this
     * returns, though data may still be loading.
     */
    static PostsActivity open(ChannelDto channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class)
                .putExtra(PostsActivity.REQUEST_SHOW_CHANNEL_POSTS_CHANNEL, channel)
                .putExtra(PostsActivity.REQUEST_SOURCE_MAIN_FUNCTION, MainFunctionView.Function.FUNCTION_EXPLORE);
        return Robolectric.buildActivity(PostsActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * wait for that position before reading a title.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mPostTitle)).getText().toString();
    }

    @Test
    public void showsPostsPinnedFirstTogglesAlertsAndUnfollows() throws Exception {
        waitForInstallation();
        GroupDto group = service().getGroupsById(Lists.newArrayList("g-news")).blockingGet().get(0);
        // Joining g-news first gives the alerts toggle and the unfollow below a subscription to
        // change.
        service().joinGroups(Lists.newArrayList(group), GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE).blockingAwait();
        PostsActivity activity = open(channel(group, "ch-world"));
        RecyclerView list = activity.findViewById(R.id.postList);
        // The seeded channel has 8 posts; position 1 must also be bound, not only counted, before
        // title() reads it.
        AppTestSupport.idleUntil("posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8
                && list.findViewHolderForAdapterPosition(1) != null && activity.findViewById(R.id.notificationButton).isShown());

        // The pinned post comes first, with the on-top label in full-width brackets before its
        // title.
        assertEquals("［" + activity.getString(R.string.post_post_list_item_on_top) + "］Pinned: how to use this channel", title(list, 0));
        assertEquals("Summit opens today", title(list, 1));
        // its age, from the post's fire time (data.json: 20 minutes before the stand-in started)
        TextView age = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mPostTimestamp);
        // Only the " ago" suffix is checked because the exact age depends on the clock; the text
        // itself is the failure message.
        assertTrue(age.getText().toString(), age.getText().toString().endsWith(" ago"));

        Thread.sleep(1100); // the channel list is cached for a second
        activity.findViewById(R.id.notificationButton).performClick();
        // Turning alerts off leaves the channel followed, without alerts, and the new status is
        // polled through fresh channel lookups.
        AppTestSupport.idleUntil("alerts off", () -> channel(group, "ch-world").subscriptionStatus == ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED);

        activity.findViewById(R.id.moreButton).performClick();
        activity.findViewById(R.id.unSubscribeButton).performClick();
        // Unfollowing closes the posts screen, so finishing is the signal that the unsubscribe
        // went through.
        AppTestSupport.idleUntil("unfollowed", activity::isFinishing);
        // Waits out the channel cache again so the lookup below sees the status after unfollowing.
        Thread.sleep(1100);
        assertEquals(ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_NONE, channel(group, "ch-world").subscriptionStatus);
    }

    @Test
    public void playLinkOfAPostOpensTheCampaign() {
        waitForInstallation();
        GroupDto group = service().getGroupsById(Lists.newArrayList("g-lucky")).blockingGet().get(0);
        PostsActivity activity = open(channel(group, "ch-lucky-news"));
        RecyclerView list = activity.findViewById(R.id.postList);
        AppTestSupport.idleUntil("the draw's post", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap's intent is resolved through the package manager, so the check holds whether the
        // intent names MainActivity directly or only matches it.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(play, 0).activityInfo.name);

        // The same intent is fed to a new MainActivity, which must forward to CampaignActivity on
        // its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, play).setup().get();
        // A one-slot array lets the polling lambda keep the intent it consumed.
        Intent[] next = new Intent[1];
        AppTestSupport.idleUntil("the campaign", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CampaignActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("c-summer", next[0].getStringExtra("REQUEST_CAMPAIGN_ID"));
    }

    @Test
    public void anUnfollowedChannelShowsTheStartButtonBelowTheListAndFollowsWithIt() throws Exception {
        waitForInstallation();
        // as a shared g?id=g-news&cid=ch-tech link opens it on a device that follows nothing
        GroupDto group = service().getGroupsById(Lists.newArrayList("g-news")).blockingGet().get(0);
        PostsActivity activity = open(channel(group, "ch-tech"));
        View start = activity.findViewById(R.id.startHuntButton), bar = activity.findViewById(R.id.mainFunction);
        View list = activity.findViewById(R.id.postList);
        // For a channel the device does not follow, the start button takes the place of the main
        // function bar.
        AppTestSupport.idleUntil("the start button in the bar's place", () -> start.isShown() && !bar.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out again
        // Global visible rects compare screen positions; for example, a list bottom of 1700 with a
        // button top of 1700 passes, while any overlap fails.
        Rect shownList = new Rect(), shownStart = new Rect();
        list.getGlobalVisibleRect(shownList);
        start.getGlobalVisibleRect(shownStart);
        assertTrue("the button is below the list: " + shownList + " " + shownStart, shownList.bottom <= shownStart.top);

        Thread.sleep(1100); // the channel list is cached for a second
        start.performClick();
        // The start button opens a dialog, and its follow action makes the subscription.
        ShadowDialog.getLatestDialog().findViewById(R.id.mActionFollow).performClick();
        AppTestSupport.idleUntil("followed", () -> channel(group, "ch-tech").subscriptionStatus == ChannelDto.ChannelSubscriptionStatus.CHANNEL_SUBSCRIPTION_STATUS_FOLLOWED);
        // Once followed, the bar comes back and the start button hides.
        AppTestSupport.idleUntil("the bar back", () -> bar.isShown() && !start.isShown());
    }
}
