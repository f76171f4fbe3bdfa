/*
 * Robolectric tests that drive DomainActivity through its navigation pages: search, preview,
 * filter settings and the hunt list. Each test builds an Intent for one game group with
 * openGameGroup and starts the activity fully with setup(). It then polls with idleUntil until the
 * current navigation destination or a list's contents match, because the pages load their data
 * asynchronously. Row texts come from the list's attached child views, preview titles come from
 * the adapter's data, and a swipe is built from raw MotionEvents sent to the list. Hunts created
 * or removed through DorrorioCachedService decide which page the activity opens first and what its
 * counter shows.
 */
package com.dorrorio.avengers.domain;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.domain.view.DomainRemoveTutorialDialog;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.domain.PresentDto;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.service.DorrorioCachedService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainActivityTest {

    /**
     * Runs before every test, so no activity is started until AppTestSupport.awaitInstallation has
     * returned.
     */
    @Before
    public void installed() {
        AppTestSupport.awaitInstallation();
    }

    /** The game-sale group of data.json, as the explore screen hands it to DomainActivity. */
    private static Intent openGameGroup(String keyword) {
        RecommendationGroupDto group = new RecommendationGroupDto();
        group.groupId = "g-game";
        group.name = "Game Price Hunt";
        group.present = new PresentDto();
        // Pattern DOMAIN with parameter gamesale is the same key the hunt-limit test passes to
        // createHunt, and hunts made that way show up on this group's page.
        group.present.pattern = PresentDto.PatternType.DOMAIN;
        group.present.parameter = "gamesale";
        // Explore is given as the source screen; the group itself travels as a serializable extra.
        Intent intent = new Intent().putExtra(DomainActivity.REQUEST_DOMAIN_SHOW_GROUP, group)
                .putExtra(DomainActivity.REQUEST_DOMAIN_SOURCE_MAIN_FUNCTION, MainFunctionView.Function.FUNCTION_EXPLORE);
        // putExtra returns the same Intent, so the keyword form is the base intent plus one extra;
        // without it the activity picks its first page itself, and with it the preview opens at
        // once.
        return keyword == null ? intent : intent.putExtra(DomainActivity.REQUEST_DOMAIN_PREVIEW_KEYWORD, keyword);
    }

    private static DomainActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are laid out and can be looked up right away.
        return Robolectric.buildActivity(DomainActivity.class, intent).setup().get();
    }

    private static int destination(DomainActivity activity) {
        // Compared against fragment ids of the navigation graph to tell which page is showing.
        return Navigation.findNavController(activity, R.id.domain_nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Only attached children are read, so the result lists the rows that are laid out, not
     * everything in the adapter; a row without a TextView of that id throws.
     */
    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Reads the adapter's data rather than the views, so items scrolled out of view still count;
     * every item is cast to PostDto.
     */
    private static List<String> previewTitles(RecyclerView preview) {
        List<String> titles = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter<?, ?>) preview.getAdapter()).getData()) {
            titles.add(((PostDto) post).title);
        }
        return titles;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0, event time now, no meta state; x and y are in the coordinates of the view
        // that receives the event.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    /** Swipes the first row left, then taps its remove option. */
    private static void swipeAndRemoveFirst(RecyclerView list) {
        View row = list.getChildAt(0);
        // Vertical centre of the first laid-out row; the gesture starts 5 px inside the list's
        // right edge and ends 5 px from its left edge.
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
        touch(list, MotionEvent.ACTION_MOVE, 5, y);
        touch(list, MotionEvent.ACTION_UP, 5, y);
        // Advances the main looper by 300 ms of simulated time so the swiped row settles before
        // the button's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View remove = row.findViewById(R.id.mUnsubscribe);
        // Starts at the button's centre and adds each ancestor's offset and translation up to the
        // list, giving list coordinates for the tap. For example, a 100 px wide button at left 900
        // in a row at left 0 moved by translationX -200 gives x = 50 + 900 + 0 - 200 = 750.
        float x = remove.getWidth() / 2f, top = remove.getHeight() / 2f;
        for (View v = remove; v != list; v = (View) v.getParent()) {
            x += v.getLeft() + v.getTranslationX();
            top += v.getTop() + v.getTranslationY();
        }
        // The tap is sent to the list, not the button, so it passes through the list's own touch
        // handling as a real finger would.
        touch(list, MotionEvent.ACTION_DOWN, x, top);
        touch(list, MotionEvent.ACTION_UP, x, top);
    }

    @Test
    public void searchAndPreviewShowTheItemsForTheKeywordAndFilter() {
        DomainActivity activity = start(openGameGroup(null));
        // a new installation has no hunts: the search page opens, with the first category's hot list
        idleUntil("the search page", () -> destination(activity) == R.id.domainSearchFragment);
        RecyclerView hot = activity.findViewById(R.id.hotGameList);
        // Both conditions matter: children exist only once an adapter is set and its two rows are
        // laid out.
        idleUntil("the hot list", () -> hot.getAdapter() != null && hot.getChildCount() == 2);
        assertEquals(List.of("Zelda", "Mario Kart"), shown(hot, R.id.itemName));

        ((EditText) activity.findViewById(R.id.searchInput)).setText("zel");
        RecyclerView suggestions = activity.findViewById(R.id.associateList);
        idleUntil("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getChildCount() == 2);
        assertEquals(List.of("Zelda Breath of the Wild", "Zelda"), shown(suggestions, R.id.mGameName));
        // The first suggestion is the full title, not the shorter "Zelda" row.
        suggestions.getChildAt(0).findViewById(R.id.associateItem).performClick();

        idleUntil("the preview page", () -> destination(activity) == R.id.domainPreviewFragment);
        RecyclerView preview = activity.findViewById(R.id.previewList);
        idleUntil("the preview", () -> preview.getAdapter() != null && preview.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Zelda BotW, like new", "Zelda strategy guide", "Zelda BotW cartridge only"), previewTitles(preview));

        // filter: Switch only, from 1000 up
        View filter = activity.findViewById(R.id.mFilterExpanded);
        // The filter button must be showing on the preview page before it is clicked.
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        idleUntil("the filter page", () -> destination(activity) == R.id.domainConfigFragment);
        RecyclerView platforms = activity.findViewById(R.id.platformList);
        idleUntil("the platforms", () -> platforms.getChildCount() == 4);
        assertEquals(List.of("PS4", "Switch", "XboxOne", "PC"), shown(platforms, R.id.platformId));
        // Index 1 is Switch in the platform order asserted just above.
        platforms.getChildAt(1).performClick();
        // a bound too long for a number is refused with a message, and the filter stays open
        ((EditText) activity.findViewById(R.id.lowBound)).setText("99999999999");
        activity.findViewById(R.id.saveConfigButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(R.id.domainConfigFragment, destination(activity));
        ((EditText) activity.findViewById(R.id.lowBound)).setText("1000");
        // A valid bound saves the filter and returns to the preview, which reloads with the filter
        // applied.
        activity.findViewById(R.id.saveConfigButton).performClick();

        idleUntil("the filtered preview", () -> destination(activity) == R.id.domainPreviewFragment);
        RecyclerView filtered = activity.findViewById(R.id.previewList);
        // Only one of the three earlier titles passes the Switch and 1000 filter.
        idleUntil("the filtered list", () -> filtered.getAdapter() != null && filtered.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Zelda BotW, like new"), previewTitles(filtered));
    }

    @Test
    public void aHuntStartedFromALinkKeywordIsListedAndASwipeRemovesIt() throws Exception {
        // a deep link's keyword opens the preview at once
        DomainActivity activity = start(openGameGroup("Mario"));
        idleUntil("the preview page", () -> destination(activity) == R.id.domainPreviewFragment);
        RecyclerView preview = activity.findViewById(R.id.previewList);
        idleUntil("the preview", () -> preview.getAdapter() != null && preview.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Mario Kart 8 DX"), previewTitles(preview));

        // Starting the hunt hands the new channel to PostsActivity and closes this screen.
        activity.findViewById(R.id.startHuntButton).performClick();
        // Polls until any activity start is queued, then consumes it.
        idleUntil("the new hunt's posts", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent posts = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), posts.getComponent().getClassName());
        // The extras are read by their string keys, the same keys the posts screen is expected to
        // use.
        assertTrue(posts.getBooleanExtra("REQUEST_DOMAIN_JUST_CREATE", false));
        assertEquals("Mario", ((ChannelDto) posts.getSerializableExtra("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL")).name);
        assertTrue(activity.isFinishing());

        // A fresh instance with no keyword; since a hunt now exists, the hunt list is shown
        // instead of the search page.
        DomainActivity again = start(openGameGroup(null));
        RecyclerView hunts = again.findViewById(R.id.channelList);
        idleUntil("the hunt list", () -> hunts.getChildCount() == 1);
        assertEquals(List.of("Mario"), shown(hunts, R.id.mChannelName));

        // a moment later (the channel list's one-second HTTP cache has expired) the hunt is swiped away
        Thread.sleep(1100);
        swipeAndRemoveFirst(hunts);
        // with its only hunt gone the group page moves on to the search page
        idleUntil("the search page", () -> destination(again) == R.id.domainSearchFragment);
        // Asks the service directly, blocking until it answers, that the group has no channels
        // left.
        assertEquals(0, DorrorioCachedService.getInstance().getChannelsByGroupId("g-game").blockingGet().size());
    }

    @Test
    public void theHuntLimitStopsANewHunt() throws Exception {
        DorrorioCachedService service = DorrorioCachedService.getInstance();
        // blockingGet waits for each creation to finish, so both hunts exist before the activity
        // loads its list.
        service.createHunt("gamesale", "Zelda", null).blockingGet();
        service.createHunt("gamesale", "Spider-Man", null).blockingGet();
        ActivityController<DomainActivity> controller = Robolectric.buildActivity(DomainActivity.class, openGameGroup(null)).setup();
        DomainActivity activity = controller.get();
        TextView create = activity.findViewById(R.id.createChannelButton);
        // Remote Config's domain.gamesale.hunt_max is 3
        idleUntil("the hunt count", () -> create.getText().toString().endsWith(" 2/3"));

        service.createHunt("gamesale", "God of War", null).blockingGet();
        // back on the page a moment later (past the channel list's one-second HTTP cache), the list reloads
        Thread.sleep(1100);
        // Pausing and resuming the same activity makes the channel page reload its list, now with
        // three hunts.
        controller.pause().resume();
        idleUntil("the limit", () -> create.getText().toString().equals(activity.getString(R.string.domain_hunt_limit_alert)));
        // At the limit the button opens the remove tutorial dialog and does not leave the hunt
        // list page.
        create.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DomainRemoveTutorialDialog);
        assertEquals(R.id.domainChannelFragment, destination(activity));
    }
}
