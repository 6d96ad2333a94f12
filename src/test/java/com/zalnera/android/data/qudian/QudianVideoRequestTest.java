/*
 * Checks that parse turns a JSON array of catalog entries into QudianVideo objects. imgurl is read
 * back through getImageUrl, and vid and duration stay numeric, so 42 and 125 compare as ints.
 */
package com.zalnera.android.data.qudian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QudianVideoRequestTest {

    @Test
    public void aCatalogReplyGivesPlayableVideos() {
        ArrayList<QudianVideo> videos = QudianVideoRequest.parse("[{\"id\": \"q42\", \"vid\": 42, \"title\": \"Clip\","
                + " \"imgurl\": \"http://img.example/42.jpg\", \"duration\": 125}]");
        assertEquals(1, videos.size());
        assertEquals(42, videos.get(0).getVid());
        assertEquals("q42", videos.get(0).getId());
        assertEquals("Clip", videos.get(0).getTitle());
        assertEquals("http://img.example/42.jpg", videos.get(0).getImageUrl());
        assertEquals(125, videos.get(0).getDuration());
        // load returns null rather than an empty list when no reply arrives.
        assertNull("no reply", new QudianVideoRequest(3, 15).load(RuntimeEnvironment.getApplication()));
    }
}
