/*
 * Keeps the renderer's settings (an on/off flag, a remote flag and a token) in one private
 * SharedPreferences file and reads them back with defaults the caller supplies. Each setter writes
 * synchronously with commit. Changing the renderer flag also starts or stops DMRService, so the
 * running service follows the stored value.
 */
package com.zalnera.dlna.dmr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DMRConfig {
    private static final String DMR_FILE = "dmr_config";
    public static final String REMOTE_ENABLED = "remote_enabled";
    public static final String DMR_ENABLED = "dmr_enabled";
    public static final String DMR_TOKEN = "dmr_token";

    /**
     * Returns null when no token has been saved yet.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).getString(DMR_TOKEN, null);
    }

    public static boolean isDMREnabled(Context context, boolean defEnabled) {
        return context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).getBoolean(DMR_ENABLED, defEnabled);
    }

    public static boolean isRemoteEnabled(Context context, boolean defEnabled) {
        return context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).getBoolean(REMOTE_ENABLED, defEnabled);
    }

    public static void setDMREnabled(Context context, boolean enabled) {
        SharedPreferences.Editor ed = context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).edit();
        ed.putBoolean(DMR_ENABLED, enabled);
        // commit blocks until the write finishes, so the flag is stored before the service is
        // started or stopped.
        ed.commit();

        if (enabled) {
            context.startService(new Intent(context, DMRService.class));
        } else {
            context.stopService(new Intent(context, DMRService.class));
        }
    }

    /**
     * Only ever stores true; none of these methods sets the remote flag back to false.
     */
    public static void setRemoteEnabled(Context context) {
        SharedPreferences.Editor ed = context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).edit();
        ed.putBoolean(REMOTE_ENABLED, true);
        ed.commit();
    }

    public static void setToken(Context context, String token) {
        SharedPreferences.Editor ed = context.getSharedPreferences(DMR_FILE, Context.MODE_PRIVATE).edit();
        ed.putString(DMR_TOKEN, token);
        ed.commit();
    }

}
