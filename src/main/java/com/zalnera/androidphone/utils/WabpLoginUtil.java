package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The mobile operator's phone-bill sign-in (WAP billing) of the VIP purchase by phone number: the
 * screen registers while it shows, asks for a sign-in code with the phone and a random code, and
 * keeps the order's data once an order was made. The operator's service is not part of this
 * build, so a sign-in request gets no answer (the user stays not signed in with the operator);
 * what is kept is kept in preferences.
 */
public class WabpLoginUtil {

    private static final String PREFS = "wabp_login";

    private static final Set<Activity> registered =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static Bundle buildLoginParams(Context context, String phone, int randomCode) {
        Bundle params = new Bundle();
        params.putString("phone", phone == null ? "" : phone);
        params.putString("randomcode", String.valueOf(randomCode));
        params.putString("package", context == null ? "" : context.getPackageName());
        return params;
    }

    public static Bundle buildData(Context context, String phone, int randomCode) {
        Bundle data = buildLoginParams(context, phone, randomCode);
        data.putLong("time", System.currentTimeMillis());
        return data;
    }

    /** Asks the operator for a sign-in (action names it); without the operator's service nothing answers. */
    public static void sendLoginRequest(Activity activity, String action, Bundle params) {
        if (activity == null || !registered.contains(activity)) {
            LogUtils.error("wabp " + action + ": screen not registered");
            return;
        }
        LogUtils.info("wabp " + action + " for " + (params == null ? "" : params.getString("phone"))
                + ": no operator service, not signed in");
    }

    public static void register(Activity activity) {
        if (activity != null) {
            registered.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        registered.remove(activity);
    }

    public static void resume(Activity activity) {
        register(activity);
    }

    /** Keeps data's text values under key (the order in progress). */
    public static void saveData(Context context, String key, Bundle data) {
        if (context == null || key == null || data == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String name : data.keySet()) {
            Object value = data.get(name);
            editor.putString(key + "." + name, value == null ? "" : String.valueOf(value));
        }
        editor.apply();
    }
}
