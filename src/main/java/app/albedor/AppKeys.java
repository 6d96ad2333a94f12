package app.albedor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application's analytics key: the manifest meta-data "ALBEDOR_APPKEY", read when Analytics
 * is first made.
 */
public final class AppKeys {
    private static String appKey;

    static synchronized void load(Context context) {
        if (appKey != null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            appKey = meta == null ? null : meta.getString("ALBEDOR_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
    }

    /** The key, or null when the manifest names none. */
    public static synchronized String get() {
        return appKey;
    }
}
