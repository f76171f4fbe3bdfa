/*
 * Checks the price-range editor of a domain hunt, reached from the hunt's posts page. It creates a
 * gamesale hunt for Zelda with a 500–2000 range and the Switch platform, then opens its channel
 * with the static helpers of PostsActivityTest. It expands the filter, expects the form prefilled,
 * and expects an inverted range and an overlong bound to be refused with a dialog. A 1000–1500
 * save must be stored with the platform kept, and two emptied bounds must remove the range. Each
 * result is read back from the service through savedFilter, not from the form.
 */
package com.dorrorio.avengers.posts;

import static com.dorrorio.avengers.posts.PostsActivityTest.channel;
import static com.dorrorio.avengers.posts.PostsActivityTest.open;
import static com.dorrorio.avengers.posts.PostsActivityTest.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.PriceRangeDto;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The filter of a Zelda hunt in gamesale (data.json group g-game), edited from its posts page. */
@RunWith(RobolectricTestRunner.class)
public class PostConfigFragmentTest {

    /**
     * Fetches the hunt's channel info and blocks until it arrives, so assertions check what the
     * service stored after a save.
     */
    private static DomainFilterDto savedFilter(String channelId) {
        return service().getDomainChannelInfo("gamesale", channelId).blockingGet().domainFilter;
    }

    private static void openFilter(PostsActivity activity) {
        activity.findViewById(R.id.mFilterExpanded).performClick();
        // The click only starts showing the filter page, so this polls until the save button
        // exists and is shown; the null check comes first because findViewById gives null until
        // the page is added.
        AppTestSupport.idleUntil("filter", () -> activity.findViewById(R.id.saveConfigButton) != null
                && activity.findViewById(R.id.saveConfigButton).isShown());
    }

    /**
     * Puts the bounds in as raw text and presses save, so any parsing or range check is left to
     * the screen itself.
     */
    private static void save(PostsActivity activity, String low, String up) {
        ((EditText) activity.findViewById(R.id.lowBound)).setText(low);
        ((EditText) activity.findViewById(R.id.upBound)).setText(up);
        activity.findViewById(R.id.saveConfigButton).performClick();
    }

    @Test
    public void savesThePriceRangeRefusesAnInvertedOneAndClearsAnEmptyOne() throws Exception {
        // The service must finish its installation before createHunt or any other service call is
        // made.
        PostsActivityTest.waitForInstallation();
        DomainFilterDto filter = new DomainFilterDto();
        filter.priceRange = new PriceRangeDto();
        filter.priceRange.setPriceLowBound(500);
        filter.priceRange.setPriceUpBound(2000);
        filter.platform = Lists.newArrayList("Switch");
        // The new hunt's channel id is the only handle kept; both channel() and savedFilter use it
        // to find the hunt again.
        String huntId = service().createHunt("gamesale", "Zelda", filter).blockingGet().channel.id;
        GroupDto game = service().getGroupsById(Lists.newArrayList("g-game")).blockingGet().get(0);
        PostsActivity activity = open(channel(game, huntId));
        // The posts page counts as ready once its notification button is shown.
        AppTestSupport.idleUntil("posts", () -> activity.findViewById(R.id.notificationButton).isShown());

        openFilter(activity);
        // The form is filled from the stored filter, so the 500 and 2000 set above must appear as
        // text.
        assertEquals("500", ((EditText) activity.findViewById(R.id.lowBound)).getText().toString());
        assertEquals("2000", ((EditText) activity.findViewById(R.id.upBound)).getText().toString());

        // an inverted range is refused with a message and nothing is sent
        save(activity, "3000", "100");
        // The newest dialog is the refusal; it is dismissed so the next save starts with no dialog
        // showing.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.dismiss();
        // The stored upper bound is still 2000, so the refused 3000–100 save changed nothing.
        assertEquals(Integer.valueOf(2000), savedFilter(huntId).priceRange.getPriceUpBound());
        // so is a bound too long for a number
        save(activity, "99999999999", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        save(activity, "1000", "1500");
        // A save that is accepted closes the filter page, which takes the save button out of the
        // view tree.
        AppTestSupport.idleUntil("back to posts", () -> activity.findViewById(R.id.saveConfigButton) == null);
        DomainFilterDto saved = savedFilter(huntId);
        assertEquals(Integer.valueOf(1000), saved.priceRange.getPriceLowBound());
        assertEquals(Integer.valueOf(1500), saved.priceRange.getPriceUpBound());
        // Saving the price range leaves the platform list that was set at creation in place.
        assertEquals(Lists.newArrayList("Switch"), saved.platform);

        // emptied bounds drop the price filter
        Thread.sleep(1100);
        openFilter(activity);
        save(activity, "", "");
        AppTestSupport.idleUntil("back again", () -> activity.findViewById(R.id.saveConfigButton) == null);
        // The whole range becomes null, not a range with two null bounds.
        assertNull(savedFilter(huntId).priceRange);
    }
}
