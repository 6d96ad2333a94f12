/*
 * Sends the passport logout as a GET with the query string built by logoutRemote. A nonzero or
 * missing errorCode is logged, and any other failure is also only logged. There is no retry, and
 * local state was cleared before this runs.
 */
package com.zalnera.android.data.account;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

final class LogoutRequest implements Runnable {

    private static final String LOGOUT_URL = "https://api.passport.videosite.example/loginout";

    final String logoutParams;

    LogoutRequest(String params) {
        logoutParams = params;
    }

    @Override
    public void run() {
        try {
            // A missing errorCode reads as -1, so a reply without one is logged as an error.
            String data = HttpUtils.httpGet(LOGOUT_URL, logoutParams).getData();
            JSONObject resultObject = new JSONObject(data);
            int errCode = resultObject.optInt("errorCode", -1);
            if (errCode != 0) {
                LogUtils.error("登出错误，errorCode:" + errCode + "  "
                        + resultObject.optString("message"));
            }
        } catch (Exception e) {
            LogUtils.error("logout error --> " + e);
        }
    }

}
