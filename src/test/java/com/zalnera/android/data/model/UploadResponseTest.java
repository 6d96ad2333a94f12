/*
 * Checks UploadResponse.parse on the log server's JSON answer. It reads the flags, status and
 * upload URL, and fields left out of the answer default to false and 0.
 */
package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadResponseTest {

    /** The log server's answer to LogUploader: upload only on success, hasUpload and status 2. */
    @Test
    public void readsTheLogServersAnswer() throws JSONException {
        UploadResponse r = new UploadResponse().parse(
                "{\"success\":true,\"hasUpload\":true,\"status\":2,\"uploadUrl\":\"http://log.client.example/put\"}");
        assertTrue(r.success);
        assertTrue(r.hasUpload);
        // Status 2 equals the STATUS_UPLOAD constant.
        assertEquals(UploadResponse.STATUS_UPLOAD, r.status);
        assertEquals("http://log.client.example/put", r.uploadUrl);

        // A reply holding only success leaves hasUpload false and status 0, so no upload is called
        // for.
        UploadResponse none = new UploadResponse().parse("{\"success\":true}");
        assertFalse(none.hasUpload);
        assertEquals(0, none.status);
    }
}
