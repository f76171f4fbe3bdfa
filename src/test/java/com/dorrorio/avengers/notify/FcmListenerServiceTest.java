/*
 * Robolectric tests for FcmListenerService: which notification channel a data push lands on,
 * chosen by the push's age, the sound setting and the notifications switch, and which screen
 * tapping the notification opens. push builds a RemoteMessage bundle shaped like a delivered one
 * and hands it to a newly set-up service instance. notifications reads what was posted through the
 * shadow NotificationManager, and tapOf takes the intent a notification's tap launches. The first
 * test also starts NotifyActivity with that tap intent and uses the post overlay's share and
 * channel-name buttons.
 */
package com.dorrorio.avengers.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import android.widget.TextView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.notification.FcmListenerService;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.posts.PostsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    /**
     * Milliseconds in an hour, 3,600,000; 25 * HOUR makes a push 90,000,000 ms old.
     */
    private static final long HOUR = 60L * 60 * 1000;

    /** A data message as the platform hands it to the service; "time" is ISO-8601 with a trailing Z. */
    static void push(String data, long ageMs) {
        // Locale.US keeps the digits ASCII whatever the default locale is. UTC is needed because
        // the pattern writes a literal Z instead of the real offset.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "push-" + System.nanoTime());
        bundle.putString("time", iso.format(new Date(System.currentTimeMillis() - ageMs)));
        bundle.putString("data", data);
        bundle.putString("channel", "ch-world");
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The last intent of the notification's back stack is the screen its tap opens. */
    static Intent tapOf(Notification notification) {
        // getSavedIntents returns the intents held by the notification's PendingIntent, in stack
        // order.
        List<Intent> stack = java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        return stack.get(stack.size() - 1);
    }

    @Test
    public void pushOpensTheCentreOnItsPostWhichIsShared() {
        // Reuses the centre test's wait, so the push is handled with an installation registered.
        NotifyCentreTest.waitForInstallation();
        ShadowNotificationManager manager = notifications();
        push("{\"postId\":\"p-1\",\"alertBody\":\"Summit opens today\"}", 0);
        // Expecting exactly one notification assumes nothing has been posted yet in this test's
        // application.
        AppTestSupport.idleUntil("post notification", () -> manager.size() == 1);
        Notification post = manager.getAllNotifications().get(0);
        // sound and vibration are on by default
        assertEquals("channel_02", post.getChannelId());

        NotifyActivity centre = Robolectric.buildActivity(NotifyActivity.class, tapOf(post)).setup().get();
        AppTestSupport.idleUntil("post overlay", () -> centre.findViewById(R.id.clickPostContentTitle) != null);
        assertEquals("Summit opens today", ((TextView) centre.findViewById(R.id.clickPostContentTitle)).getText().toString());
        String age = ((TextView) centre.findViewById(R.id.elapsedTime)).getText().toString();
        // The elapsed time is relative, so only its " ago" ending is fixed; the failure message
        // shows the actual text.
        assertTrue(age, age.endsWith(" ago"));

        // Share offers the post to the installed apps listed in post_share_path
        ResolveInfo messaging = new ResolveInfo();
        messaging.activityInfo = new ActivityInfo();
        messaging.activityInfo.packageName = "com.example.messaging";
        messaging.activityInfo.name = "com.example.messaging.Send";
        // Registers a resolver for plain-text ACTION_SEND, so the share list built from
        // post_share_path has one installed target to offer.
        shadowOf(centre.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messaging);
        centre.findViewById(R.id.sharePostButton).performClick();
        Intent chooser = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a share intent already targeted at the registered component, and its
        // text opens with the post title between double colons.
        assertEquals(new ComponentName("com.example.messaging", "com.example.messaging.Send"), share.getComponent());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("::Summit opens today::"));

        centre.findViewById(R.id.clickPostChannelName).performClick();
        Intent[] channel = new Intent[1];
        AppTestSupport.idleUntil("channel opened", () -> (channel[0] = shadowOf(centre).getNextStartedActivity()) != null);
        assertEquals(PostsActivity.class.getName(), channel[0].getComponent().getClassName());
        // The channel name opens PostsActivity for the channel set in push's bundle.
        assertEquals("ch-world", ((ChannelDto) channel[0].getSerializableExtra("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL")).id);
    }

    @Test
    public void ageSettingsAndKindChooseTheNotification() {
        ShadowNotificationManager manager = notifications();
        // older than notification_notify_filter_out_in_hour (24): posted quietly
        push("{\"postId\":\"p-4\",\"alertBody\":\"Storm warning\"}", 25 * HOUR);
        AppTestSupport.idleUntil("quiet notification", () -> manager.size() == 1);
        Notification quiet = manager.getAllNotifications().get(0);
        assertEquals("channel_04", quiet.getChannelId());

        // a campaign push opens the campaign; sound off leaves the vibrating channel
        CoreSharedHelper.getInstance().setNotificationSoundEnabled(false);
        push("{\"campaignId\":\"cp-summer\",\"alertBody\":\"Draw!\",\"ad\":false}", 0);
        AppTestSupport.idleUntil("campaign notification", () -> manager.size() == 2);
        // Picks the new notification by identity, since the list order of the two is not relied
        // on.
        Notification campaign = manager.getAllNotifications().stream().filter(n -> n != quiet).findFirst().get();
        assertEquals("channel_03", campaign.getChannelId());
        Intent campaignTap = tapOf(campaign);
        assertEquals(CampaignActivity.class.getName(), campaignTap.getComponent().getClassName());
        assertEquals("cp-summer", campaignTap.getStringExtra("REQUEST_CAMPAIGN_ID"));

        // notifications turned off: nothing is shown
        CoreSharedHelper.getInstance().setNotificationEnabled(false);
        push("{\"postId\":\"p-9\",\"alertBody\":\"Jazz night Friday\"}", 0);
        // A suppressed push posts nothing, so there is no event to wait for; the test lets two
        // seconds of wall-clock time pass, then checks the count is still two.
        long handled = System.currentTimeMillis() + 2000;
        AppTestSupport.idleUntil("push handled", () -> System.currentTimeMillis() > handled);
        assertEquals(2, manager.size());
    }
}
