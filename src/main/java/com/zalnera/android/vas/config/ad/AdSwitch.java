package com.zalnera.android.vas.config.ad;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ConfigUtil;

import org.json.JSONObject;

/**
 * Whether the value-added screens show their ads: the server's global config turns them on
 * ("vas_ad"), and a user holding the no-ad privilege sees none. Off when the config says nothing.
 */
public class AdSwitch {

    static final String KEY = "vas_ad";

    public static boolean isEnabled(Context context) {
        JSONObject config = ConfigUtil.getLocalGlobalConfig(context);
        if (config == null || !config.optBoolean(KEY, false)) {
            return false;
        }
        return !AccountPreferences.getNoAdPrivilege(context);
    }
}
