/*
 * Tests VipCoverHandler in two ways. parse turns a covers XML reply into a list of Cover objects.
 * loadWithListener, with no server to reach, returns null and reports the failure to the
 * HttpListener. Each test calls AbstractDataHandler.init before building the handler.
 */
package com.zalnera.android.data.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnera.android.data.model.Cover;
import com.zalnera.android.network.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VipCoverHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The second c element lacks cover_imgurl and url, which shows that absent tags leave the
     * remaining fields parsed.
     */
    private static final String REPLY = "<?xml version=\"1.0\" encoding=\"utf-8\"?><covers>"
            + "<c><title>First</title><vid>101</vid><cover_imgurl>http://img.example/1.jpg</cover_imgurl>"
            + "<jumpkind>0</jumpkind><url>http://page.example/1</url></c>"
            + "<c><title>Second</title><vid>102</vid><jumpkind>1</jumpkind></c>"
            + "</covers>";

    @Test
    public void parsesTheCoversOfAReply() throws Exception {
        AbstractDataHandler.init(app, "test");
        VipCoverHandler handler = new VipCoverHandler(app, null);
        ArrayList<Cover> covers = handler.parse(REPLY);
        assertEquals(2, covers.size());
        assertEquals("First", covers.get(0).getTitle());
        assertEquals(101, covers.get(0).getVid());
        assertEquals("http://img.example/1.jpg", covers.get(0).getCover_imgurl());
        // jumpkind becomes the rec type, with 0 mapped to 5, and the url tag becomes the rec type
        // info.
        assertEquals("jumpkind 0 is kept as type 5", "5", covers.get(0).getRecType());
        assertEquals("http://page.example/1", covers.get(0).getRecTypeInfo());
        // A jumpkind of 1 passes through unchanged.
        assertEquals("1", covers.get(1).getRecType());
    }

    @Test
    public void aFailedCallGivesNullAndTellsTheListener() throws Exception {
        AbstractDataHandler.init(app, "test");
        // A one-element array lets the anonymous listener store a value that the test reads
        // afterwards.
        final int[] status = { 0 };
        VipCoverHandler handler = new VipCoverHandler(app, null);
        ArrayList<Cover> covers = handler.loadWithListener(new HttpUtils.HttpListener() {
            @Override
            public void httpStateError(int code, Exception e) {
                // A code of 0 is recorded as -100, so the later check still sees the call even if
                // the listener is given code 0.
                status[0] = code == 0 ? -100 : code;
            }
        });
        assertNull(covers);
        assertTrue("the listener heard of the failure", status[0] != 0);
    }
}
