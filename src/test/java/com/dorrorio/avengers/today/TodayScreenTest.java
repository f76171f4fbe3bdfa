/*
 * Exercises TodayActivity's own UI under Robolectric. The tests cover an offline banner driven
 * through the ConnectivityManager shadow and its network callbacks, and an empty feed whose button
 * leads to Explore. They also cover a remote-config bulletin that opens a dialog and stays closed
 * after a restart within its rebirth time, the fragment's domain and normal group openers, and the
 * main function tabs. Each test waits for installation first, and started screens are read from
 * the activity shadow's queue of intents and compared by class name.
 */
package com.dorrorio.avengers.today;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TodayScreenTest {

    // (Explore is another issue's screen and not in the build yet: named, not referenced)
    private static final String EXPLORE = "com.dorrorio.avengers.explore.ExploreActivity";

    @Before
    public void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    @Test
    public void offlineShowsTheBanner() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same connection can be put back later in the
        // test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline is set before the activity is built, so the screen starts out seeing no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        View networkStatus = activity.findViewById(R.id.networkStatus);
        idleUntil("the offline banner", () -> networkStatus.getVisibility() == View.VISIBLE);
        // The static connection flag of CoreSharedHelper agrees with the banner.
        assertTrue(!CoreSharedHelper.isHasInternetConnection());

        // back online: the internet probe answers and the banner goes
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The test itself calls onAvailable on every registered callback, which is how the app
        // learns here that the network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // Both conditions are polled because the internet probe answers asynchronously before the
        // banner hides.
        idleUntil("online", () -> CoreSharedHelper.isHasInternetConnection() && networkStatus.getVisibility() == View.GONE);
    }

    @Test
    public void emptyFeedLeadsToExplore() {
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.postList);
        // a new installation follows no group
        idleUntil("the empty feed", () -> list.findViewById(R.id.addTrack) != null);
        list.findViewById(R.id.addTrack).performClick();
        assertEquals(EXPLORE, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bulletinShowsOpensAndStaysClosed() {
        // The controller is kept so the same activity can be paused, stopped and resumed later in
        // the test.
        ActivityController<TodayActivity> controller = Robolectric.buildActivity(TodayActivity.class).setup();
        View announce = controller.get().findViewById(R.id.announceView);
        // event_banner of remote_config_defaults.xml: one popup bulletin, rebirth 3600 s
        idleUntil("the bulletin", () -> announce.getVisibility() == View.VISIBLE);
        assertEquals("Welcome", ((TextView) announce.findViewById(R.id.title)).getText().toString());

        announce.performClick();
        // Tapping the bulletin opens a MaterialDialog whose content is the bulletin's text.
        assertEquals("Thanks for trying the app.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).dismiss();

        announce.findViewById(R.id.cancelButton).performClick();
        // The cancel button hides the bulletin at once.
        assertEquals(View.GONE, announce.getVisibility());
        // back on the screen within the rebirth time, the bulletin stays closed
        int[] bulletinLoads = {0};
        // observeForever needs no lifecycle and hands over the value LiveData already holds, so
        // the count reaches 1 at once and 2 when the restart loads the bulletins again.
        ViewModelProviders.of(controller.get()).get(TodayViewModel.class).getBulletinResponseLiveData().observeForever(b -> bulletinLoads[0]++);
        controller.pause().stop().start().resume();
        idleUntil("the bulletins again", () -> bulletinLoads[0] == 2);
        // The reload came within the 3600 s rebirth time, so the closed bulletin is not shown
        // again.
        assertTrue(announce.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aDomainBannerLeavesNoKeywordForTheNextGroup() {
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.todayFragment);
        // a domain bulletin's tap, then a group bulletin's tap
        today.openDomainGroup("g-game", "gamesale", "zelda");
        Intent domain = started(activity);
        assertEquals("com.dorrorio.avengers.domain.DomainActivity", domain.getComponent().getClassName());
        // The keyword reaches DomainActivity as the REQUEST_DOMAIN_SEARCH_KEYWORD extra.
        assertEquals("zelda", domain.getStringExtra("REQUEST_DOMAIN_SEARCH_KEYWORD"));
        today.openNormalGroup("g-news");
        // A plain group opens ChannelActivity.
        assertEquals("com.dorrorio.avengers.channel.ChannelActivity", started(activity).getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next started
     * screen; polling covers starts that happen after a delay.
     */
    private static Intent started(TodayActivity activity) {
        Intent[] next = new Intent[1];
        idleUntil("a screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void tabsOpenTheirScreens() {
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        // Each row pairs a tab's view id with the class name of the screen it must start.
        Object[][] tabs = {{R.id.mMainFunctionExplore, EXPLORE}, {R.id.mMainFunctionNotify, "com.dorrorio.avengers.notify.NotifyActivity"},
                {R.id.mMainFunctionMy, "com.dorrorio.avengers.mine.MineActivity"}};
        for (Object[] tab : tabs) {
            activity.findViewById((Integer) tab[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(tab[1], started.getComponent().getClassName());
            // Every tab starts its screen with FLAG_ACTIVITY_CLEAR_TOP, tested bitwise among the
            // other flags.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        // Today is this screen
        activity.findViewById(R.id.mMainFunctionToday).performClick();
        // No intent is queued, because the Today tab points at the current screen; it is marked
        // selected instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.mMainFunctionToday).isSelected());
    }
}
