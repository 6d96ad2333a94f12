/*
 * Tests live-list loading. A LiveListHandler built for the sports TV type and page 2 turns an XML
 * reply into a LiveList with its paging counts and channels. The DataService facade returns null
 * when its request gets no answer.
 */
package com.zalnera.android.data.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.param.LiveListParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveListHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The root element carries the paging attributes. The first v element has the programme
     * fields, and the second has only vid and title, so parsing must cope with missing tags.
     */
    private static final String REPLY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<live_list count=\"12\" page_count=\"6\" countInPage=\"2\" page=\"2\">"
            + "<v><vid>300151</vid><title>Sports 5</title><nowplay>Final</nowplay>"
            + "<nowplay_begin_time>20:00</nowplay_begin_time><isFree>0</isFree></v>"
            + "<v><vid>300152</vid><title>News</title></v>"
            + "</live_list>";

    @Test
    public void parsesAPageOfChannels() throws Exception {
        LiveList list = new LiveListHandler(app, new LiveListParam(LiveList.SPORTS_TV_TYPE, 2)).parse(REPLY);
        assertEquals(12, list.getCount());
        assertEquals(6, list.getPageCount());
        assertEquals(2, list.getPage());
        // Both v elements become videos, including the one without nowplay or isFree.
        assertEquals(2, list.getVideosList().size());
        LiveList.LiveVideo first = list.getVideosList().get(0);
        assertEquals(300151L, first.getVid());
        assertEquals("Sports 5", first.getTitle());
        assertEquals("Final", first.getNowPlayName());
        // An isFree value of 0 reads as false.
        assertFalse(first.getFreeInfo());
        // No tag in the reply gives the live type, so SPORT_LIVE follows from the SPORTS_TV_TYPE
        // passed in the param.
        assertEquals(LiveList.LiveVideo.SPORT_LIVE, first.getLiveType());
    }

    @Test
    public void theFacadeGivesNullWhenTheCallFails() {
        // init has to run before the facade is used. No server answers here, so the call fails and
        // the facade hands back null rather than throwing.
        AbstractDataHandler.init(app, "test");
        assertNull(DataService.get(app).getLiveList(LiveList.SPORTS_TV_TYPE, 1));
    }
}
