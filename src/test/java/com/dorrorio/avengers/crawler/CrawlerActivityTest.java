/*
 * Exercises the group editor, CrawlerActivity, against the app's backend service after
 * installation. One test creates a group from My page, adds a ptt channel found by search, filters
 * its preview, saves it and sees the group listed back on My page. The other creates a group and
 * an RSS channel through the service, opens them in the editor, tries an empty rename, then
 * deletes the channel and the group. Rows are read from RecyclerViews that the test measures and
 * lays out itself, and bottom sheets are found by fragment tag in child fragment managers. Sleeps
 * of 1100 ms let a one-second HTTP cache expire before reads that must see new data.
 */
package com.dorrorio.avengers.crawler;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.crawler.CreateGroupDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerKeywordFilterAdvancedDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerKeywordFilterDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerRssChannelRequestDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrawlerActivityTest {

    /**
     * Feed address sent for the channel created directly through the service in the second test.
     */
    private static final String RSS_FEED = "https://feed.app.example/tech.xml"; // data.json source s-rss-1

    /**
     * Runs before each test, so both start with installation finished.
     */
    @Before
    public void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /**
     * Forces a 1080×1920 measure and layout on each call so the RecyclerView attaches its rows
     * even if the window has not laid it out. getChildCount then counts the rows that fit in 1920
     * px, not the adapter size.
     */
    private static RecyclerView list(CrawlerActivity activity, int id) {
        RecyclerView recyclerView = activity.findViewById(id);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /**
     * Returns -1 while the view is not in the hierarchy yet, otherwise the number of laid-out
     * rows. This lets waits on 0 tell an empty list from a page that has not appeared.
     */
    private static int count(CrawlerActivity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? -1 : list(activity, id).getChildCount();
    }

    /**
     * Searches each top-level fragment's child fragments for the tag and returns the view with
     * that id from the sheet's dialog; if no host holds the tag, it fails with an AssertionError.
     */
    private static View sheet(CrawlerActivity activity, String tag, int id) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            Fragment sheet = host.getChildFragmentManager().findFragmentByTag(tag);
            if (sheet != null) {
                return ((DialogFragment) sheet).getDialog().findViewById(id);
            }
        }
        throw new AssertionError("no sheet " + tag);
    }

    /**
     * Clicks the positive button of the most recently shown MaterialDialog, so it must follow
     * directly the action that shows the dialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void newGroupFromMyPageWithFilteredPttChannelIsListedThere() throws Exception {
        // My page's "New group"
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        mine.findViewById(R.id.createGroup).performClick();
        // Robolectric only records the started intent; it is replayed into a built
        // CrawlerActivity.
        Intent create = shadowOf(mine).getNextStartedActivity();
        CrawlerActivity activity = Robolectric.buildActivity(CrawlerActivity.class, create).setup().get();
        CrawlerViewModel viewModel = android.arch.lifecycle.ViewModelProviders.of(activity).get(CrawlerViewModel.class);
        // A channel limit of 5 shows the view model has finished loading before the first click.
        idleUntil("channel limit", () -> viewModel.getMaxChannelCount() == 5);
        assertEquals("My group", ((TextView) activity.findViewById(R.id.groupTitle)).getText().toString());

        activity.findViewById(R.id.addChannelAction).performClick();
        idleUntil("source types", () -> activity.findViewById(R.id.crawler_source_rss) != null);
        activity.findViewById(R.id.crawler_source_ptt).performClick();
        idleUntil("search", () -> activity.findViewById(R.id.searchInput) != null);
        EditText search = activity.findViewById(R.id.searchInput);
        search.setText("gossip");
        // Runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("search result", () -> count(activity, R.id.searchResultRecyclerView) == 1);
        list(activity, R.id.searchResultRecyclerView).getChildAt(0).performClick();

        idleUntil("preview", () -> count(activity, R.id.previewRecyclerView) == 2);
        activity.findViewById(R.id.configFilterAction).performClick();
        // Lets the filter sheet's fragment transaction commit so sheet() can find it under tag
        // "f".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) sheet(activity, "f", R.id.advanceRulePttPlus1)).setText("20");
        sheet(activity, "f", R.id.saveAction).performClick();
        // The preview drops from two posts to one once the filter value 20 is saved.
        idleUntil("filtered preview", () -> count(activity, R.id.previewRecyclerView) == 1);

        activity.findViewById(R.id.createChannelAction).performClick();
        idleUntil("channel list", () -> count(activity, R.id.crawlerChannelList) == 1);
        assertEquals("Gossiping", ((TextView) list(activity, R.id.crawlerChannelList).getChildAt(0).findViewById(R.id.channelName)).getText().toString());
        GroupDto group = viewModel.getSelectedGroup().getValue();
        // The saved channel is read back through the service for the group the view model holds.
        List<ChannelDto> channels = DorrorioCachedService.getInstance().getGroupChannels(group).blockingGet();
        assertEquals(1, channels.size());
        // the channel keeps the preview's minimum pushes
        assertEquals(1, DorrorioCachedService.getInstance().getChannelPosts(channels.get(0), true).blockingGet().size());

        // back on My page (once its one-second HTTP cache has expired) the group is listed with
        // the hunts and reopens in the editor
        Thread.sleep(1100);
        MineActivity again = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        RecyclerView hunts = again.findViewById(R.id.huntSeriesList);
        idleUntil("the new group", () -> {
            // This list belongs to MineActivity, so the measure and layout are repeated inline
            // inside the poll before each count.
            hunts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            hunts.layout(0, 0, 1080, 1920);
            return hunts.getChildCount() == 1;
        });
        hunts.getChildAt(0).performClick();
        // The row reopens the editor with the same group under "REQUEST_EDIT_OWN_GROUP", compared
        // by groupId.
        assertEquals(group.groupId, ((GroupDto) shadowOf(again).getNextStartedActivity().getSerializableExtra("REQUEST_EDIT_OWN_GROUP")).groupId);
    }
    @Test
    public void ownGroupKeepsItsNameWhenRenamedEmptyAndDeletesChannelThenGroup() throws Exception {
        DorrorioCachedService service = DorrorioCachedService.getInstance();
        CreateGroupDto createGroupDto = new CreateGroupDto();
        createGroupDto.name = "Reading";
        // The topicId returned for the new group serves as the group id for the channel and for
        // getGroupsById.
        String topicId = service.createCustomGroup(createGroupDto).blockingGet().topicId;
        CrawlerRssChannelRequestDto channel = new CrawlerRssChannelRequestDto(new CrawlerRssChannelRequestDto.RequestData(RSS_FEED));
        channel.channelName = "Tech";
        channel.groupId = topicId;
        // the app always sends its three keyword filters, empty ones included
        channel.titleFilter = new CrawlerKeywordFilterAdvancedDto();
        channel.contentFilter = new CrawlerKeywordFilterAdvancedDto();
        channel.authorFilter = new CrawlerKeywordFilterDto();
        // Blocks until the service completes the channel creation.
        service.createCustomCrawlerChannel(channel).blockingAwait();
        GroupDto group = service.getGroupsById(Lists.newArrayList(topicId)).blockingGet().get(0);

        // as MineFragment opens an own group
        Intent intent = new Intent().putExtra("REQUEST_EDIT_OWN_GROUP", group);
        CrawlerActivity activity = Robolectric.buildActivity(CrawlerActivity.class, intent).setup().get();
        CrawlerViewModel viewModel = android.arch.lifecycle.ViewModelProviders.of(activity).get(CrawlerViewModel.class);
        idleUntil("channel list", () -> count(activity, R.id.crawlerChannelList) == 1);
        TextView title = activity.findViewById(R.id.groupTitle);
        assertEquals("Reading", title.getText().toString());

        activity.findViewById(R.id.crawlerEditing).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Entering editing mode hides the add-channel action.
        assertEquals(View.GONE, activity.findViewById(R.id.addChannelAction).getVisibility());

        // an empty name is not taken: the group keeps its name
        shadowOf(activity).clickMenuItem(R.id.groupEditingRenameAction);
        // Lets the rename sheet's transaction commit so sheet() finds it under tag "e".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) sheet(activity, "e", R.id.name)).setText("");
        sheet(activity, "e", R.id.saveAction).performClick();
        // The wait compares references, so any newly posted GroupDto ends it, whatever its name;
        // the title is then checked to still read "Reading".
        idleUntil("group reloaded", () -> viewModel.getSelectedGroup().getValue() != group);
        assertEquals("Reading", title.getText().toString());

        list(activity, R.id.crawlerChannelList).getChildAt(0).findViewById(R.id.channelEditImage).performClick();
        idleUntil("channel preview", () -> activity.findViewById(R.id.previewRecyclerView) != null);
        // deleted over a second after the list was loaded, as by a user: that list's HTTP answer
        // is reused for one second
        Thread.sleep(1100);
        shadowOf(activity).clickMenuItem(R.id.channelEditingDeleteAction);
        confirm();
        // back on the channel list, the deleted channel is gone from it
        idleUntil("channel list without the channel", () -> count(activity, R.id.crawlerChannelList) == 0);
        assertTrue(service.getGroupChannels(group).blockingGet().isEmpty());

        shadowOf(activity).clickMenuItem(R.id.groupEditingDeleteAction);
        confirm();
        // Deleting the group closes the screen; removal is polled because the service may only
        // return no groups for topicId some time later.
        idleUntil("screen closed", activity::isFinishing);
        idleUntil("group deleted", () -> service.getGroupsById(Lists.newArrayList(topicId)).blockingGet().isEmpty());
    }
}
