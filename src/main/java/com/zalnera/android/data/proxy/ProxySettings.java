package com.zalnera.android.data.proxy;

import android.content.Context;

/** Whether the web pages go through the local proxy; off until the user turns it on. */
public class ProxySettings {

    private ProxySettings() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("data_settings", Context.MODE_PRIVATE).getBoolean("web_proxy", false);
    }
}
