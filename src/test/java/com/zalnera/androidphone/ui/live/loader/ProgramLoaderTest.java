/*
 * Robolectric tests that drive ProgramLoader directly. The first feeds handleListResult hand-made
 * pages and a null. The second starts StandIn and calls setCataId twice, so a second load starts
 * before the first answers. A SimpleContentListener records each callback as a string in calls,
 * which lets the tests assert the order and flags of everything the loader reported.
 */
package com.zalnera.androidphone.ui.live.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The TV station page's program list, page by page: whether more pages follow, and which load is a refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProgramLoaderTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * onVideosLoaded records how many videos a page added; onLoadFinished records endings that
     * added no videos.
     */
    private final SimpleContentListener listener = new SimpleContentListener() {
        @Override
        public void onVideosLoaded(List<NewLiveList.NewVideo> additions, boolean hasNext, boolean refresh) {
            calls.add("videos " + additions.size() + " next=" + hasNext + " refresh=" + refresh);
        }

        @Override
        public void onLoadFinished(boolean hasNext, boolean refresh) {
            calls.add("finished next=" + hasNext + " refresh=" + refresh);
        }
    };

    /**
     * nCopies fills the page with one NewVideo instance repeated, since only the number of videos
     * matters here.
     */
    private static NewLiveList page(int page, int pageCount, int videos) {
        NewLiveList list = new NewLiveList();
        list.page = page;
        list.pageCount = pageCount;
        list.newVideoList = new ArrayList<>(Collections.nCopies(videos, new NewLiveList.NewVideo()));
        return list;
    }

    @Test
    public void pagesTellWhetherMoreFollowAndOnlyTheFirstIsARefresh() {
        ProgramLoader loader = new ProgramLoader(RuntimeEnvironment.getApplication(), "164", listener);

        // Page 1 of 3 reports next=true and is the refresh, being the first page.
        loader.handleListResult(page(1, 3, 10));
        // Page 3 of 3 is the last page, so it reports next=false and is not a refresh.
        loader.handleListResult(page(3, 3, 4));
        // an empty page and a missing reply end the loading
        loader.handleListResult(page(4, 3, 0));
        // As the assertions record, an empty page 4 of 3 ends with next=false, while a null reply
        // ends with next=true.
        loader.handleListResult(null);

        assertEquals("videos 10 next=true refresh=true", calls.get(0));
        assertEquals("videos 4 next=false refresh=false", calls.get(1));
        assertEquals("finished next=false refresh=false", calls.get(2));
        assertEquals("finished next=true refresh=false", calls.get(3));
    }

    @Test
    public void aReloadWhileTheLastIsStillLoadingShowsOnlyItsOwnFirstPage() throws Exception {
        StandIn.start();
        ProgramLoader loader = new ProgramLoader(RuntimeEnvironment.getApplication(), "164", listener);

        // pulled to refresh again before the first load has answered
        loader.setCataId("164");
        // The second setCataId with the same id starts another load while the first is still
        // pending.
        loader.setCataId("164");
        // The wait needs both StandIn.poolIdle and at least one callback; StandIn.run(100) then
        // gives any late callback time to arrive before the count is checked.
        assertTrue(StandIn.waitFor(() -> StandIn.poolIdle() && !calls.isEmpty()));
        StandIn.run(100);

        // Exactly one callback, and a refresh, means the earlier load's answer was not added on
        // top of the newer load's first page.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).endsWith("refresh=true"));
    }
}
