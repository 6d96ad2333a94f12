package com.zalnera.android.data.crypto;

import com.zalnera.android.util.MD5;

/** The form a device token travels in: its MD5, in hex. */
public class TokenEncoder {

    protected TokenEncoder() {
    }

    public static String encode(String token) {
        return token == null ? "" : MD5.MD5_32(token);
    }
}
