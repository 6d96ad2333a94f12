/*
 * Checks that a LoginRequest built from a Bundle puts qrid and status into its URL, form-encoded.
 * It also checks that parseResponse maps a JSON reply's errorCode and message into an ApiResponse
 * and gives null for empty or non-JSON text.
 */
package com.zalnera.android.data.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.zalnera.android.data.model.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

    @Test
    public void readsThePassportReplyAndSendsTheCodeState() {
        Bundle extras = new Bundle();
        extras.putString("qrid", "ab c");
        extras.putString("status", "2");
        LoginRequest request = new LoginRequest(extras);
        String url = request.getUrl();
        // The space in "ab c" becomes a plus sign, as form encoding writes it.
        assertEquals(true, url.contains("qrid=ab+c") && url.contains("status=2"));

        ApiResponse taken = request.parseResponse("{\"errorCode\":\"0\",\"message\":\"ok\"}");
        assertEquals("0", taken.getErrorCode());
        assertEquals("ok", taken.getMessage());
        // A non-zero code is still parsed into a response, not turned into null.
        ApiResponse refused = request.parseResponse("{\"errorCode\":\"5\",\"message\":\"expired\"}");
        assertEquals("5", refused.getErrorCode());

        assertNull(request.parseResponse(""));
        assertNull(request.parseResponse("<html>"));
    }
}
