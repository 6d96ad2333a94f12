package com.example.slidingdraglayout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device facts and the signature that TokenBuilder puts in the slider's token.
 */
final class DeviceUtils {

    /** The Android id, or "-" when the device gives none. */
    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.length() == 0 ? "-" : id;
    }

    /** Maker and model, as "maker*model". */
    static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "*" + Build.MODEL;
    }

    /** The application's package and version name, as "package/version". */
    static String getExtraInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return context.getPackageName() + "/" + (version == null ? "-" : version);
    }

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
