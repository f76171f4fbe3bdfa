/*
 * Plays the first-run tutorial chat in Robolectric. Each test builds ChatActivity after
 * installation finishes, waits for the scripted messages and answer controls, and clicks through
 * them. It then checks the screen text, the started activity, the tutorial flag in
 * CoreSharedHelper and the groups the service reports as joined. All waiting goes through until(),
 * which advances the main looper in 200 ms steps because the chat schedules its messages with
 * handler delays. The three cases are the full demo with two picks, the skipped demo with an
 * emptied pick, and a tutorial already confirmed.
 */
package com.dorrorio.avengers.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.today.TodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The first-run tutorial chat on a new install, played from the stand-in's script (data.json "tutorial"). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** The chat paces itself with handler delays: the main looper's clock moves on while waiting. */
    private static void until(String what, BooleanSupplier condition) {
        // Each poll first moves the looper clock on by 200 ms so delayed posts become due, then
        // checks the condition.
        AppTestSupport.idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * Depth-first search for a visible TextView whose text equals the string exactly;
     * contentEquals also matches spanned text. A view that is not shown ends the search of its
     * whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static ChatActivity startOnNewInstall() {
        AppTestSupport.awaitInstallation();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Waits for the greeting and then for the answer buttons, so callers can read and click
        // them at once.
        until("greeting", () -> shows(activity.getWindow().getDecorView(), "Hi! I bring you news from the groups you pick."));
        until("answers", () -> activity.findViewById(R.id.mSelectionLayout).isShown());
        return activity;
    }

    private static void toggleOption(ChatActivity activity, int position) {
        RecyclerView options = activity.findViewById(R.id.mOptionList);
        // Clicks the option view of the row at that position.
        options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mOptionView).performClick();
        // The condition is always true: the call only advances the looper a step so the click is
        // processed before the next one.
        until("pick registered", () -> true);
    }

    private static void untilQuestion(ChatActivity activity) {
        // Clicking the content card moves the script on. The wait needs the picture selection
        // shown and exactly three option rows attached, so positions 0 to 2 have view holders.
        activity.findViewById(R.id.mNotificationContentParentLayout).performClick();
        until("question", () -> activity.findViewById(R.id.mPictureSelectionLayout).isShown()
                && ((RecyclerView) activity.findViewById(R.id.mOptionList)).getChildCount() == 3);
        assertTrue(shows(activity.getWindow().getDecorView(), "What do you like?"));
    }

    private static List<String> joinedGroups() {
        List<String> ids = new ArrayList<>();
        // Collects the ids of the subscribed groups in the order the service returns them,
        // blocking until they arrive.
        for (GroupDto group : DorrorioCachedService.getInstance().getSubscribedGroups().blockingGet()) ids.add(group.id);
        return ids;
    }

    @Test
    public void playsTheScriptPostsThePicksAndOpensToday() {
        ChatActivity activity = startOnNewInstall();
        View screen = activity.getWindow().getDecorView();
        Button left = activity.findViewById(R.id.mSelectionButtonLeft);
        assertEquals("Show me how", left.getText().toString());
        assertEquals("Skip the demo", ((Button) activity.findViewById(R.id.mSelectionButtonRight)).getText().toString());

        left.performClick();
        until("push banner", () -> activity.findViewById(R.id.mNotificationPlaceHolder).isShown());
        // The chosen answer is echoed as a message, and a push banner follows; clicking the banner
        // shows the content card.
        assertTrue(shows(screen, "Show me how"));
        assertTrue(shows(screen, "Summit opens today"));
        activity.findViewById(R.id.notificationParentLayout).performClick();
        until("content card", () -> shows(screen, "Leaders meet at the summit."));
        untilQuestion(activity);

        toggleOption(activity, 0);
        toggleOption(activity, 2);
        activity.findViewById(R.id.mMultiOptionConfirmButton).performClick();
        until("Today", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Positions 0 and 2 are picked, and the echo joins their names with "、". Afterwards g-news
        // and g-game are joined and g-music, the unpicked middle option, is not.
        assertTrue(shows(screen, "I like News、Games"));
        assertTrue(shows(screen, "All set!"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodayActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Finishing the script sets the tutorial flag and starts Today.
        assertTrue(CoreSharedHelper.getInstance().isTutorialConfirmed());
        List<String> groups = joinedGroups();
        assertTrue(groups.toString(), groups.contains("g-news") && groups.contains("g-game"));
        assertFalse(groups.toString(), groups.contains("g-music"));
    }

    @Test
    public void skippingTheDemoGoesToTheCardAndAnEmptyPickIsRefused() {
        ChatActivity activity = startOnNewInstall();
        activity.findViewById(R.id.mSelectionButtonRight).performClick();
        until("content card", () -> activity.findViewById(R.id.mNotificationContentPlaceHolder).isShown());
        // Skipping shows the content card directly, without the push banner.
        assertFalse(activity.findViewById(R.id.mNotificationPlaceHolder).isShown());
        untilQuestion(activity);

        // a second tap takes the pick back
        toggleOption(activity, 1);
        // A second tap on the same option takes the pick back, leaving none, and the confirm text
        // takes the disabled colour.
        toggleOption(activity, 1);
        Button confirm = activity.findViewById(R.id.mMultiOptionConfirmButton);
        assertEquals(ContextCompat.getColor(activity, R.color.chat_button_disable), confirm.getCurrentTextColor());
        confirm.performClick();
        // Three seconds of looper time give any scheduled reply a chance to appear before the
        // checks that the chat did not move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(activity.findViewById(R.id.mPictureSelectionLayout).isShown());
        assertFalse(shows(activity.getWindow().getDecorView(), "I like Music"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(CoreSharedHelper.getInstance().isTutorialConfirmed());
        assertTrue(joinedGroups().isEmpty());
    }

    @Test
    public void aConfirmedTutorialOpensTodayAtOnce() {
        CoreSharedHelper.getInstance().setTutorialConfirmed(true);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();

        // With the flag set, setup() alone starts Today and finishes the chat, with no looper
        // idling by the test.
        assertEquals(TodayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
