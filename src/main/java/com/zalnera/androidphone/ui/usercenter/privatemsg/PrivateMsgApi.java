/*
 * Calls the private-message service with one shared parameter bundle. The constructor fills that
 * bundle with account and app keys. Each call then adds its own keys before the request is built,
 * so keys such as type stay set for later calls on the same instance. getMessageCount posts and
 * parses on the calling thread, deleteMsg runs MessageLoadTask on a new thread, and
 * requestMessages queues ReadMessagesTask on the thread pool.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreadPool;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PrivateMsgApi {

    Context context;
    Bundle extraParams = null;
    MessageCallback callback = null;

    public PrivateMsgApi(Context context, Bundle bundle, MessageCallback callback) {
        // A bundle that is passed in is written into directly, so the caller's own bundle gains
        // these keys.
        extraParams = bundle;
        this.callback = callback;
        this.context = context;
        String username = AccountPreferences.getUsername(context);
        String token = AccountPreferences.getLoginToken(context);

        if (extraParams == null) {
            extraParams = new Bundle();
        }

        // If encoding throws, the keys after it are not added and the error is only logged.
        try {
            extraParams.putString("username", URLEncoder.encode(username, "UTF-8"));
            extraParams.putString("token", token);
            extraParams.putString("version", PackageUtils.getVersionName(context));
            extraParams.putString("from", "apd");
            extraParams.putString("format", "json");
            extraParams.putString("device", "apd");
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
        }
    }

    /**
     * Returns null when there is no reply or the body is empty; a reply that fails to parse still
     * gives a PrivateMsg holding whatever was set before the error.
     */
    public PrivateMsg getMessageCount() {
        PrivateMsg privateMsg = null;
        String url = "";
        if (extraParams != null) {
            extraParams.putString("type", "all");
            url = "https://api.messages.example/v3/privatemsg/msgnum.do?" + HttpUtils.generateQuery(extraParams, false);
        }
        BaseLocalModel localModel = HttpUtils.httpPost(url, null);
        if (localModel != null) {
            String json = localModel.getData();
            if (!TextUtils.isEmpty(json)) {
                privateMsg = new PrivateMsg();
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    // errorCode defaults to -1 when absent, so the counts are read only when the
                    // server sends 0 together with a result object.
                    privateMsg.setErrorCode(jSONObject.optInt("errorCode", -1));
                    privateMsg.setMessage(jSONObject.optString("message"));
                    if (privateMsg.getErrorCode() == 0 && jSONObject.has("result")) {
                        JSONObject resultJson = jSONObject.optJSONObject("result");
                        privateMsg.totalNum = resultJson.optInt("total");
                        privateMsg.newMsgNum = resultJson.optInt("unreadCount");
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e, e);
                }
            }
        }
        return privateMsg;
    }

    public void deleteMsg(final String type) {
        Thread thread = new Thread(new MessageLoadTask(this, type));
        thread.start();
    }

    public void requestMessages(String type, String messageId) {
        if (extraParams != null) {
            extraParams.putString("type", type);
            extraParams.putString("msgId", messageId);
        }
        Runnable runnable = new ReadMessagesTask(this);
        ThreadPool.add(runnable);
    }


}
