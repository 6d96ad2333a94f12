/*
 * Gathers device ids, the Wi-Fi hardware address and the last known position for the push server.
 * Each method catches failures, such as a missing permission, logs them through YXLogUtils and
 * answers "" instead of throwing. getDeviceId falls back from the IMEI to the Android id.
 */
package com.galvedor.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device facts sent with the push gather info. Each answers "" when the device or the
 * application's permissions do not give it.
 */
public class YXDeviceUtils {
    private static final String TAG = "GalveDor:[YXDeviceUtils]";

    /** The IMEI, or else the Android id. */
    public static String getDeviceId(Context context) {
        // An empty IMEI, including one lost to a missing permission, falls back to the Android id,
        // and a null one of those gives "".
        String id = getDeviceIMEI(context);
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = androidId == null ? "" : androidId;
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        // Without the phone permission getDeviceId throws; the catch turns that into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            YXLogUtils.w(TAG, "func#getDeviceIMEI: " + e);
            return "";
        }
    }

    /** The Wi-Fi interface's hardware address, as "aa:bb:cc:dd:ee:ff". */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; without one, the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask makes each byte unsigned, so a byte of -1 prints as "ff" rather
                    // than a negative number.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            YXLogUtils.w(TAG, "func#getMacAddr: " + e);
        }
        return "";
    }

    public static String getLongitude(Context context) {
        // Longitude and latitude each look up the location afresh, so a fix arriving between the
        // two calls can give values from different fixes.
        Location location = lastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude(Context context) {
        Location location = lastLocation(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /** The newest last-known location of the enabled providers. */
    @SuppressLint("MissingPermission")
    private static Location lastLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // Only enabled providers are asked; of their last fixes, the one with the largest time
            // wins, and with none at all the result is null.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Exception e) {
            // A missing location permission makes getLastKnownLocation throw; the failure becomes
            // null, and so "" from the getters.
            YXLogUtils.w(TAG, "func#lastLocation: " + e);
            return null;
        }
    }
}
