/*
 * Checks FansDetailBuilder's output for a show's detail info. It returns a header module carrying
 * the info itself and, when recommendations exist, a module of type 4. It sets each
 * recommendation's index and play list, and it derives the live status by comparing the server
 * time with the start and end times. The builder is a shared instance that keeps the status from
 * its latest build.
 */
package com.zalnera.android.data.fans.model.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zalnera.android.data.fans.model.FansLiveStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FansDetailBuilderTest {

    /**
     * Only the id and name are set; index and videos are filled in by the builder.
     */
    private static FansDetailExtra extra(long id, String name) {
        FansDetailExtra extra = new FansDetailExtra();
        extra.id = id;
        extra.name = name;
        return extra;
    }

    @Test
    public void aShowGivesItsHeaderAndItsRecommendedVideosWithTheirPlayList() {
        FansDetailInfo info = new FansDetailInfo();
        // Server time 2000 lies between start 1000 and end 5000, so the status is playing.
        info.starttime = 1000L;
        info.endtime = 5000L;
        info.servertime = 2000L;
        info.correlativevideos = new FansRecom();
        info.correlativevideos.recommendList = new ArrayList<FansDetailExtra>();
        info.correlativevideos.recommendList.add(extra(11, "First"));
        info.correlativevideos.recommendList.add(extra(12, "Second"));

        FansDetailBuilder builder = FansDetailBuilder.getInstance();
        ArrayList<BaseFansDetailModel> modules = builder.buildModules(info);
        assertEquals(2, modules.size());
        assertSame(info, modules.get(0).getData());
        assertEquals(4, modules.get(1).getModuleType());
        FansDetailExtra second = info.correlativevideos.recommendList.get(1);
        // Each recommendation's index is its position in the list, and its videos list has the
        // recommendation's own vid at that index: for the second one, index 1 and vid 12.
        assertEquals(1, second.index);
        assertEquals(12, second.videos.get(second.index).vid);
        assertEquals(FansLiveStatus.LiveStatus.STATUS_PLAYING, builder.getLiveStatus());

        // Server time 6000 is past end 5000, so the status turns to after; with no
        // recommendations, only the header module is built.
        info.servertime = 6000L;
        info.correlativevideos = null;
        assertEquals(1, builder.buildModules(info).size());
        assertEquals(FansLiveStatus.LiveStatus.STATUS_AFTER, builder.getLiveStatus());
    }
}
