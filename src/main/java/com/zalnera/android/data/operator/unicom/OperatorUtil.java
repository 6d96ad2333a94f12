package com.zalnera.android.data.operator.unicom;

import android.content.Context;

/**
 * The carrier state as the unicom screens use it; see operator.util.OperatorUtil. Adds the unicom
 * sign-in page and the key the app is known by there.
 */
public class OperatorUtil extends com.zalnera.android.data.operator.util.OperatorUtil {

    /** The app's key at the unicom number service. */
    public static final String APP_KEY = "YOUR_UNICOM_APP_KEY";

    static final String LOGIN_URL = "http://billing.uc.video.example/unicom/login.html";

    public static String getAppKey(Context context) {
        return APP_KEY;
    }

    /** The sign-in page, with the app key and the device. */
    public static String getLoginUrl(Context context) {
        return LOGIN_URL + "?appkey=" + APP_KEY + "&deviceid="
                + com.zalnera.android.data.common.DataCommon.getDeviceId(context, true);
    }
}
