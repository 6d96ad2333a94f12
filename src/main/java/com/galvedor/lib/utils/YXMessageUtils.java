package com.galvedor.lib.utils;

import android.text.TextUtils;

import com.galvedor.lib.bean.YXMessage;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a push SDK message into the application's YXMessage. The title and text are the
 * message's own; upnsId, action, actionType and actionParam come from its extra fields, or, for a
 * custom message, from the JSON object it carries.
 */
public class YXMessageUtils {
    private static final String TAG = "GalveDor:[YXMessageUtils]";

    /** null for a null message. */
    public static YXMessage initYXMessage(UMessage uMessage) {
        if (uMessage == null) {
            return null;
        }
        YXMessage message = new YXMessage();
        message.title = uMessage.title;
        message.alert = uMessage.text;
        Map<String, String> extra = uMessage.extra;
        if (extra != null) {
            message.upnsId = extra.get("upnsId");
            message.action = extra.get("action");
            message.actionType = extra.get("actionType");
            message.actionParam = extra.get("actionParam");
        }
        if (!TextUtils.isEmpty(uMessage.custom)) {
            try {
                JSONObject custom = new JSONObject(uMessage.custom);
                message.upnsId = custom.optString("upnsId", message.upnsId);
                message.title = custom.optString("title", message.title);
                message.alert = custom.optString("alert", message.alert);
                message.action = custom.optString("action", message.action);
                message.actionType = custom.optString("actionType", message.actionType);
                message.actionParam = custom.optString("actionParam", message.actionParam);
            } catch (JSONException e) {
                YXLogUtils.w(TAG, "func#initYXMessage: custom is not JSON: " + uMessage.custom);
            }
        }
        return message;
    }
}
