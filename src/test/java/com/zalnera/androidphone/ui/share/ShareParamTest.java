package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's share request: text with a link is a link share, and the page may name the
 * platforms to offer, each with its own text, title or link; without a link the parts become one
 * text; the short form gives its type by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareParamTest {

    @Test
    public void readsThePageShareRequest() {
        ShareParam link = new ShareParam("{\"shareText\":\"Watch\",\"shareURL\":\"http://v.example/1\","
                + "\"shareImageURL\":\"http://img.example/1.png\",\"shareTitle\":\"Final\","
                + "\"shareChannels\":[{\"channel\":3},{\"channel\":7,\"shareText\":\"On weibo\",\"shareURL\":\"http://v.example/w\"}]}");
        assertTrue(link.isJsShare());
        assertEquals(4, link.getShareType());
        assertEquals("http://v.example/1", link.getUrl());
        assertEquals("Watch", link.getComment());
        assertEquals("Final", link.getTitle());
        assertArrayEquals(new int[] {3, 7}, link.getDisplayPlatforms());
        link.setJsShareInfo(3);
        assertEquals("Watch", link.getComment());
        link.setJsShareInfo(7);
        assertEquals("On weibo", link.getComment());
        assertEquals("http://v.example/w", link.getUrl());
        assertEquals("Final", link.getTitle());

        ShareParam text = new ShareParam("{\"shareText\":\"Watch \",\"shareImageURL\":\"http://img.example/1.png\"}");
        assertEquals(0, text.getShareType());
        assertEquals("Watch http://img.example/1.png", text.getText());

        ShareParam image = new ShareParam("{\"type\":\"IMAGE\",\"image\":\"http://img.example/2.png\",\"comment\":\"Look\"}");
        assertEquals(3, image.getShareType());
        assertEquals("http://img.example/2.png", image.getImage());
        assertEquals(-1, new ShareParam("{\"type\":\"poll\"}").getShareType());
    }
}
