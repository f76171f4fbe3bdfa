/*
 * Checks the paging of the Today feed. It joins four groups through the shared service and opens
 * TodayActivity, then waits for a first page of 10 posts. Scrolling to the last item must load the
 * rest, 12 posts in all.
 */
package com.dorrorio.avengers.today;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;

import android.support.v7.widget.RecyclerView;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodayFeedTest {

    /**
     * Runs before each test, so the service is installed before any group is joined.
     */
    @Before
    public void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /**
     * The GroupDto objects carry only an id; blockingAwait makes the joins finish before the
     * activity starts reading the feed.
     */
    private static void join(String... groupIds) {
        List<GroupDto> groups = new ArrayList<>();
        for (String id : groupIds) {
            GroupDto group = new GroupDto();
            group.groupId = id;
            groups.add(group);
        }
        DorrorioCachedService.getInstance().joinGroups(groups, GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE).blockingAwait();
    }

    @Test
    public void showsFollowedPostsAndLoadsTheNextPage() {
        // seeded (data.json): the default channels of these groups hold 12 posts; a page has 10
        join("g-news", "g-music", "g-lucky", "g-food");
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.postList);
        idleUntil("the first page", () -> list.getAdapter() != null && ((TodayPostAdapter) list.getAdapter()).getData().size() == 10);
        // Bringing the last item into view is what asks for the next page; 10 on the first page
        // plus 2 makes the 12 expected below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil("the next page", () -> ((TodayPostAdapter) list.getAdapter()).getData().size() == 12);
    }
}
