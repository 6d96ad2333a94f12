package com.zalnera.android.data.user;

import com.zalnera.android.util.ThreeDESUtil;

/** Opens a passport reply sent encrypted with the given key. */
public class ResponseDecryptor {

    private ResponseDecryptor() {
    }

    public static String decrypt(String response, int keyIndex) {
        return ThreeDESUtil.Decode(response, keyIndex);
    }
}
