/*
 * Deletes a batch of messages on the server and reports the outcome to the owning fragment's
 * handler. It joins the message ids into one comma-separated parameter, posts it with the
 * signed-in user's name and token, then reads the JSON reply. Success sends what 18 carrying the
 * original id list; any other result sends what 19 carrying a text to show.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

class DeleteMessagesTask implements Runnable {
    
    final SystemMessageFragment fragment;
    /**
     * Message ids as strings; each element is cast to String when the query is built.
     */
    final ArrayList messages;
    final Context context;
    
    DeleteMessagesTask(SystemMessageFragment fragment, ArrayList messages, Context context) {
        this.fragment = fragment;
        this.messages = messages;
        this.context = context;
    }
    
    @Override
    public void run() {
        // Joins the ids with commas and no trailing separator, e.g. ["7","9","12"] becomes
        // "7,9,12".
        StringBuffer sb = new StringBuffer();
        if (messages.size() >= 1) {
            for (int i = 0; i < messages.size() - 1; i++) {
                sb.append((String) messages.get(i));
                sb.append(",");
            }
            sb.append((String) messages.get(messages.size() - 1));
        } else {
            sb.append((String) messages.get(0));
        }
        AccountRequest request = UserPointsHelper.buildRequest(context);
        String defaultUrl = "https://api.passport.example/v3/privatemsg/delmsg.do";
        String result = "";
        // Only the username is URL-encoded here; if building the query throws, result stays empty
        // and the post goes to the bare endpoint.
        try {
            result = String.format("?username=%s&token=%s&msgId=%s&format=%s",
                    URLEncoder.encode(request.username, "UTF-8"), request.token, sb.toString(),
                    "json");
        } catch (Exception e) {
            LogUtils.error("getSignInfo error" + e);
        }
        BaseLocalModel baseLocalModel = HttpUtils.httpPost(defaultUrl + result, null);
        if (baseLocalModel != null
                && !TextUtils.isEmpty(baseLocalModel.getData())) {
            try {
                JSONObject json = new JSONObject(baseLocalModel.getData());
                // A missing errorCode yields an empty string, so parseInt throws and the catch
                // below reports failure.
                if (0 == Integer
                        .parseInt(json.optString("errorCode"))) {
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(18,
                            messages));
                } else {
                    // The server message is URL-decoded before it reaches the toast.
                    String msg = URLDecoder.decode(
                            json.optString("message"), "UTF-8");
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(
                            19, msg));
                }
            } catch (Exception e) {
                LogUtils.error("" + e, e);
                fragment.handler.sendMessage(fragment.handler.obtainMessage(
                        19, "删除失败"));
            }
        } else {
            // A null reply or an empty body is treated as a failed delete.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(19,
                    "删除失败"));
        }
    }
    
}
