/*
 * Robolectric tests for how MainActivity routes a start: a plain launcher start, deep links, a
 * backup-restore link, links on a first start, a start without a stored installation, and the exit
 * prompt on back. Each test builds the activity with start, which runs it through setup so its
 * routing has already begun. It then waits through nextStarted for the screen that routing
 * launches and compares that screen's class name and extras. Tests that need a registered
 * installation first call installed. backend talks to the test API gateway over HTTP directly, to
 * seed group membership or read it back. link builds the browser intent and also asserts that the
 * manifest resolves it to MainActivity, so a test fails early if the intent filters change.
 */
package com.dorrorio.avengers.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.chat.ChatActivity;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.InstallationDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application package, used to scope manifest resolution in link and to name, by string,
     * activity classes the test does not import.
     */
    private static final String PACKAGE = "com.dorrorio.avengers";

    /**
     * Waits until AppStartTest reports an installation, so tests that read the installation id or
     * need registration do not race the app start.
     */
    private static void installed() {
        AppTestSupport.idleUntil("installation stored", () -> AppStartTest.installation() != null);
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible, so the
     * returned instance has already run its start logic.
     */
    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * The one-element array lets the lambda store the intent it pulls while also serving as the
     * wait condition. getNextStartedActivity consumes the intent, so the captured value is
     * returned instead of being queried again, and a second call yields a later start.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        AppTestSupport.idleUntil("a screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent a browser sends for the link, after checking that the manifest gives it to MainActivity. */
    private static Intent link(String uri) {
        // setPackage limits resolution to this app so no other handler can win, and it changes the
        // returned intent too; the uri is the assertion message, so a failing link names itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(uri, MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent.setPackage(PACKAGE), 0).activityInfo.name);
        return intent;
    }

    private static String backend(String method, String path, String json) throws Exception {
        // With json null no method is set, so Request.Builder keeps its default GET and the method
        // argument is ignored; backend("GET", path, null) is a GET only through that default.
        Request.Builder request = new Request.Builder().url("https://api-gw.app.example" + path);
        if (json != null) {
            request.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        }
        // try-with-resources closes the response after its body has been read into the returned
        // string.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void splashThenTutorialWhichGoesOnToTodayOnceConfirmed() {
        // Without a confirmed tutorial, the launcher start shows the splash and then hands over to
        // ChatActivity and finishes. After the tutorial is confirmed, MainActivity still goes to
        // ChatActivity, which then forwards to TodayActivity.
        installed();
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Waits for the splash container to become visible before looking for the next screen, so
        // the splash step is checked and not only the outcome.
        AppTestSupport.idleUntil("splash", () -> main.findViewById(R.id.mSplashContainer).getVisibility() == View.VISIBLE);
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Stored through CoreSharedHelper, so the second MainActivity instance reads the confirmed
        // flag at start.
        CoreSharedHelper.getInstance().setTutorialConfirmed(true);
        MainActivity again = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent chatAgain = nextStarted(again);
        assertEquals(ChatActivity.class.getName(), chatAgain.getComponent().getClassName());
        // ChatActivity is started with the exact intent MainActivity produced, so it sees whatever
        // extras the routing set.
        Intent today = nextStarted(start(ChatActivity.class, chatAgain));
        assertEquals(PACKAGE + ".today.TodayActivity", today.getComponent().getClassName());
    }

    @Test
    public void eachDeepLinkReachesItsScreen() throws Exception {
        installed();
        // one at a time: started intents are recorded for the whole app, not per activity
        Map<String, Intent> next = new LinkedHashMap<>();
        // The LinkedHashMap keeps these links in this order. The four links that resolve each have
        // their screen and extras asserted below, and the other three are checked together at the
        // end.
        for (String uri : new String[]{"https://app.example/g?id=g-news", "https://app.example/g?id=g-news&cid=ch-tech",
                "https://app.example/g?id=no-such-group", "https://app.example/d?domain=gamesale&keyword=zelda",
                "https://app.example/campaign?campaignId=c-summer", "https://app.example/campaign?campaignId=no-such-campaign",
                "dorrorio://app.example/somewhere"}) {
            MainActivity main = start(MainActivity.class, link(uri));
            next.put(uri, nextStarted(main));
            assertTrue(uri, main.isFinishing());
        }

        Intent group = next.get("https://app.example/g?id=g-news");
        assertEquals(PACKAGE + ".channel.ChannelActivity", group.getComponent().getClassName());
        // A group-only link fills REQUEST_SHOW_GROUP_CHANNELS and leaves the channel extra unset,
        // while the link with cid below fills the channel extra with that channel's id.
        assertEquals("g-news", ((GroupDto) group.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNELS")).groupId);
        assertNull(group.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNEL_POSTS"));
        Intent channel = next.get("https://app.example/g?id=g-news&cid=ch-tech");
        assertEquals(PACKAGE + ".channel.ChannelActivity", channel.getComponent().getClassName());
        assertEquals("ch-tech", ((ChannelDto) channel.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNEL_POSTS")).id);
        Intent domain = next.get("https://app.example/d?domain=gamesale&keyword=zelda");
        assertEquals(PACKAGE + ".domain.DomainActivity", domain.getComponent().getClassName());
        // The domain name in the link is turned into a group: "gamesale" arrives as group g-game,
        // with the keyword passed through unchanged.
        assertEquals("g-game", ((GroupDto) domain.getSerializableExtra("REQUEST_DOMAIN_SHOW_GROUP")).groupId);
        assertEquals("zelda", domain.getStringExtra("REQUEST_DOMAIN_SEARCH_KEYWORD"));
        Intent campaign = next.get("https://app.example/campaign?campaignId=c-summer");
        assertEquals(PACKAGE + ".campaign.CampaignActivity", campaign.getComponent().getClassName());
        assertEquals("c-summer", campaign.getStringExtra("REQUEST_CAMPAIGN_ID"));
        // what is not found, or not known, goes to group discovering
        for (String uri : new String[]{"https://app.example/g?id=no-such-group",
                "https://app.example/campaign?campaignId=no-such-campaign", "dorrorio://app.example/somewhere"}) {
            assertEquals(uri, ChatActivity.class.getName(), next.get(uri).getComponent().getClassName());
        }
    }

    @Test
    public void backupLinkRestoresTheBackedUpGroupsAfterConfirming() throws Exception {
        installed();
        // nanoTime gives the backup installation a fresh id on each run, so groups left on the
        // backend by earlier runs cannot leak into the restore.
        String backup = "backup-" + System.nanoTime();
        backend("POST", "/installations/" + backup + "/groups", "{\"groupIds\":[\"g-music\"]}");
        // The backup holds g-music and the current installation holds g-news, so the final check
        // can tell a replacement apart from a merge.
        backend("POST", "/installations/" + AppStartTest.installation() + "/groups", "{\"groupIds\":[\"g-news\"]}");
        MainActivity main = start(MainActivity.class, link("https://app.example/backup?id=" + backup));
        AppTestSupport.idleUntil("restore confirm", () -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog text must be the restore_confirm string, which the group check at the end
        // relies on when it says the restore replaces the groups.
        assertEquals(main.getString(R.string.restore_confirm), ((TextView) confirm.getContentView()).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // A confirmed restore ends on TodayActivity and also marks the tutorial as confirmed, so
        // later starts skip the tutorial.
        assertEquals(PACKAGE + ".today.TodayActivity", nextStarted(main).getComponent().getClassName());
        assertTrue(CoreSharedHelper.getInstance().isTutorialConfirmed());
        // the backup's groups replace the current ones, as the confirmation says
        String groups = backend("GET", "/installations/" + AppStartTest.installation() + "/groups", null);
        assertTrue(groups.contains("\"g-music\""));
        assertFalse(groups.contains("\"g-news\""));
    }

    @Test
    public void campaignLinkOnTheFirstStartWaitsForTheInstallation() {
        // There is no installed() call here, so the link arrives before any installation exists;
        // the test expects the routing to wait for registration and still reach CampaignActivity.
        MainActivity main = start(MainActivity.class, link("https://app.example/campaign?campaignId=c-summer"));
        assertEquals(PACKAGE + ".campaign.CampaignActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void domainLinkOnTheFirstStartWaitsForTheInstallation() {
        // As with the campaign link, this runs before registration; the "person" domain arrives at
        // DomainActivity as group g-person.
        MainActivity main = start(MainActivity.class, link("https://app.example/d?domain=person&keyword=Jay"));
        Intent domain = nextStarted(main);
        assertEquals(PACKAGE + ".domain.DomainActivity", domain.getComponent().getClassName());
        assertEquals("g-person", ((GroupDto) domain.getSerializableExtra("REQUEST_DOMAIN_SHOW_GROUP")).groupId);
    }

    @Test
    public void withNoStoredInstallationTheStartWarnsAfterItsRetries() {
        installed();
        // Overwrites the installation that installed() waited for, so this start takes the path
        // the test name describes. The test then expects the warning dialog and no next screen.
        CoreSharedHelper.getInstance().setParseInstallation(new InstallationDto(""));
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppTestSupport.idleUntil("the warning", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(main.getString(R.string.common_dialog_parse_install_fail),
                ((TextView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView()).getText().toString());
        // Checked without waiting: by the time the warning is up, the start has already run its
        // retries, so any screen it was going to open would already be queued.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAtTheTaskRootAsksBeforeLeaving() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The launcher start is at the task root, so back shows the exit prompt instead of
        // finishing.
        main.onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.common_exit_app_message), ((TextView) ask.getContentView()).getText().toString());
        // The negative button only dismisses the prompt; the activity must keep running.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        // Each back press shows a new dialog, so the latest dialog is fetched again rather than
        // reusing ask.
        main.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }
}
