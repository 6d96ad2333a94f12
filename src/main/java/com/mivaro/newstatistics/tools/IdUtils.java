package com.mivaro.newstatistics.tools;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Ids of the statistics SDK.
 */
public final class IdUtils {

    /**
     * A new session id: the MD5 (hex) of the device id, the time and a random UUID, so two
     * sessions of one device never share it.
     */
    public static String createSessionId(String deviceId) {
        String seed = (deviceId == null ? "" : deviceId) + System.currentTimeMillis()
                + UUID.randomUUID();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Page-in records ("sa2_page_new") are kept only for an application that has its key set. */
    public static boolean isPageInEnabled(String appKey) {
        return !TextUtils.isEmpty(appKey);
    }
}
