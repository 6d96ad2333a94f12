package com.zalnera.android.data.operator.unicom;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * Reads the user the unicom number service answered with. The answer is the JSON the order page
 * returned: resultCode, status, sessionId and userInfo (phoneNumber, token).
 */
public class UnicomSdk {

    private UnicomSdk() {
    }

    /**
     * Parses the answer; null when there is none or it cannot be read. appKey, type, charset, mode
     * and deviceId identify the request and are logged with it.
     */
    public static UnicomResult getUserInfo(Context context, String appKey, int type, String answer,
            String charset, int mode, String deviceId) {
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        LogUtils.debug("unicom user info: appkey=" + appKey + " type=" + type + " mode=" + mode + " device=" + deviceId);
        try {
            JSONObject json = new JSONObject(answer.trim());
            UnicomResult result = new UnicomResult();
            result.resultCode = json.optInt("resultCode");
            result.status = json.optInt("status");
            result.sessionId = json.optString("sessionId", null);
            JSONObject user = json.optJSONObject("userInfo");
            if (user != null) {
                result.userInfo = new UnicomResult.UserInfo();
                result.userInfo.phoneNumber = user.optString("phoneNumber", null);
                result.userInfo.token = user.optString("token", null);
            }
            return result;
        } catch (Exception e) {
            LogUtils.error("unicom answer unreadable: " + e);
            return null;
        }
    }
}
