/*
 * Robolectric tests of CampaignActivity's draw flow. The push-intent tests first set the draw's
 * win rate on the API, then start the activity and walk its navigation graph by clicking and
 * waiting for the NavController's current destination. A win leads through the winning form to the
 * outcome screen, and a loss goes straight to the outcome. The description path joins the
 * campaign's group and reaches the draw through the ended countdown.
 */
package com.dorrorio.avengers.campaign;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {

    /**
     * The same campaign id goes into the intent extras and into the odds request path, so both
     * refer to one campaign.
     */
    private static final String CAMPAIGN = "c-summer";

    @Before
    public void installed() {
        AppTestSupport.awaitInstallation();
    }

    /** The stand-in draws for real; a test sets the odds it draws with. */
    private static void odds(double winRate) throws Exception {
        // The tests pass 1 and 0 here and expect a win and a loss in turn.
        String body = "{\"winRate\":" + winRate + ",\"prizes\":1000000}";
        Request request = new Request.Builder()
                .url("https://api-gw.app.example/_stand-in/campaigns/" + CAMPAIGN)
                .put(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // The PUT runs on a separate thread, and get() blocks until it completes, so the odds are
        // in place before the activity starts.
        Executors.newSingleThreadExecutor().submit(() -> {
            new OkHttpClient().newCall(request).execute().close();
            return null;
        }).get();
    }

    /**
     * With both the started and ad extras set, the tests expect the engage destination first.
     */
    private static CampaignActivity startFromPush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)
                .putExtra(CampaignActivity.REQUEST_CAMPAIGN_ID, CAMPAIGN)
                .putExtra(CampaignActivity.REQUEST_CAMPAIGN_STARTED, CAMPAIGN)
                .putExtra(CampaignActivity.REQUEST_AD, true);
        return Robolectric.buildActivity(CampaignActivity.class, intent).setup().get();
    }

    /**
     * Polls the campaign nav host's NavController until its current destination is the given id.
     * The resource entry name only labels the timeout message.
     */
    private static void waitFor(CampaignActivity activity, int destination) {
        idleUntil("destination " + activity.getResources().getResourceEntryName(destination), () ->
                Navigation.findNavController(activity, R.id.campaign_nav_host_fragment).getCurrentDestination().getId() == destination);
    }

    private static void type(CampaignActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aWinnerSendsTheFormAndSeesTheWin() throws Exception {
        odds(1);
        CampaignActivity activity = startFromPush();
        waitFor(activity, R.id.campaignEngageFragment);
        activity.findViewById(R.id.positiveAction).performClick();
        waitFor(activity, R.id.campaignWinningFragment);

        // Every field is valid except the email, so the submit must stop on the email error and
        // stay on the winning form.
        type(activity, R.id.name, "Ann Lee");
        type(activity, R.id.phoneNumber, "0912345678");
        type(activity, R.id.address, "1 Main Road");
        type(activity, R.id.email, "not-an-email");
        activity.findViewById(R.id.submitAction).performClick();
        // The error is checked right after the click. The wait that follows confirms the form is
        // still the current destination.
        assertNotNull(((EditText) activity.findViewById(R.id.email)).getError());
        waitFor(activity, R.id.campaignWinningFragment);

        type(activity, R.id.email, "ann@mail.example");
        activity.findViewById(R.id.submitAction).performClick();
        waitFor(activity, R.id.campaignOutcomeFragment);
        // The outcome screen shows positiveMessage once the result arrives, and the negative
        // message must then stay hidden.
        idleUntil("the win outcome", () -> activity.findViewById(R.id.positiveMessage).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.negativeMessage).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aLoserSeesTheLoss() throws Exception {
        odds(0);
        CampaignActivity activity = startFromPush();
        waitFor(activity, R.id.campaignEngageFragment);
        activity.findViewById(R.id.positiveAction).performClick();
        waitFor(activity, R.id.campaignOutcomeFragment);
        idleUntil("the lose outcome", () -> activity.findViewById(R.id.negativeMessage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDescriptionLeadsToTheDrawAndJoinsTheCampaignGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)
                .putExtra(CampaignActivity.REQUEST_CAMPAIGN_ID, CAMPAIGN);
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class, intent).setup().get();
        // The subtitle is awaited first because the description loads from the service. The name
        // is checked only after that.
        idleUntil("the description", () -> "Play once a day to win".contentEquals(((TextView) activity.findViewById(R.id.subtitle)).getText()));
        assertEquals("Lucky Draw", ((TextView) activity.findViewById(R.id.mName)).getText().toString());

        activity.findViewById(R.id.mSubscribe).performClick();
        boolean[] joined = new boolean[1];
        idleUntil("the campaign group joined", () -> {
            // subscribe is asynchronous, so each poll starts a new fetch and reads the flag that
            // earlier fetches set. The one-element array lets the lambda write that flag, and
            // errors are ignored, so the next poll simply tries again.
            DorrorioCachedService.getInstance().getSubscribedGroups().subscribe(groups -> {
                for (GroupDto group : groups) {
                    joined[0] |= "g-lucky".equals(group.id);
                }
            }, e -> { });
            return joined[0];
        });

        // the draw is open already, so the countdown has ended and leads to it
        idleUntil("the countdown's end", () -> activity.findViewById(R.id.campaignStartedHint).getVisibility() == View.VISIBLE);
        // Clicking the ended countdown must navigate to the engage fragment, where the draw's
        // action button is shown.
        activity.findViewById(R.id.countdownTimer).performClick();
        waitFor(activity, R.id.campaignEngageFragment);
        assertTrue(activity.findViewById(R.id.positiveAction).isShown());
    }
}
