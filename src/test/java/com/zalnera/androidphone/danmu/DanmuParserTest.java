/*
 * Feeds JSON strings to DanmuParser.parse and checks the DanmuData it builds: the top-level
 * content, one item per entry of the items array, and a JSONException for text that is not JSON.
 */
package com.zalnera.androidphone.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.danmu.data.DanmuParser;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmuParserTest {

    @Test
    public void readsAPushedBatchAndRejectsWhatIsNoJson() throws JSONException {
        DanmuData data = DanmuParser.parse("{\"username\":\"u1\",\"content\":\"hi\",\"items\":["
                + "{\"username\":\"a\",\"nickname\":\"Ann\",\"avatar\":\"http://img.example/a.png\",\"content\":\"goal\"},"
                + "{\"username\":\"b\",\"content\":\"wow\"}]}");
        assertEquals("hi", data.content);
        assertEquals(2, data.items.size());
        assertEquals("Ann", data.items.get(0).nickname);
        assertEquals("http://img.example/a.png", data.items.get(0).avatarUrl);
        // The second item has no nickname key, and its nickname reads as an empty string rather
        // than null; the "avatar" key lands in avatarUrl.
        assertEquals("", data.items.get(1).nickname);
        // Without an items key the list is empty rather than null.
        assertTrue(DanmuParser.parse("{\"content\":\"solo\"}").items.isEmpty());
        try {
            DanmuParser.parse("not json");
            throw new AssertionError("parsed text that is no JSON");
        } catch (JSONException expected) {
            // the push listener drops such a message
        }
    }
}
