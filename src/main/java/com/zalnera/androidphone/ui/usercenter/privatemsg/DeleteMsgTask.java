/*
 * Deletes a set of messages on the server and reports the outcome to the fragment's handler. run
 * joins the ids into one msgId value, posts it with the account's username and token, and reads
 * the JSON reply. A zero errorCode sends what 18 carrying the same id list, which the handler uses
 * to drop those rows and reload. Every other outcome sends what 19 with text to show.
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

class DeleteMsgTask implements Runnable {
    final ActivityMessageFragment fragment;
    /**
     * Raw list of message ids; each element is cast to String when the query is built.
     */
    final ArrayList ids;
    final Context context;

    DeleteMsgTask(ActivityMessageFragment fragment, ArrayList list, Context context) {
        this.fragment = fragment;
        this.ids = list;
        this.context = context;
    }

    @Override
    public void run() {
        StringBuffer query = new StringBuffer();
        // Appends every id but the last with a trailing comma, then the last one, so ids a, b, c
        // give "a,b,c" with no trailing comma.
        if (ids.size() >= 1) {
            for (int i = 0; i < ids.size() - 1; i++) {
                query.append((String) ids.get(i));
                query.append(",");
            }
            query.append((String) ids.get(ids.size() - 1));
        }else {
            query.append((String) ids.get(0));
        }
        AccountRequest request = UserPointsHelper.buildRequest(context);
        String params = "";
        // The username is URL-encoded here; if encoding throws, params stays empty and the post
        // goes out with no query string.
        try {
            params = String.format("?username=%s&token=%s&msgId=%s&format=%s",
                    URLEncoder.encode(request.username, "UTF-8"),
                    request.token, query.toString(), "json");
        } catch (Exception e) {
            LogUtils.error("deleteAllMsg error" + e);
        }

        BaseLocalModel localModel = HttpUtils.httpPost("https://api.messages.example/v3/privatemsg/delmsg.do" + params, null);
        if (localModel != null) {
            String json = localModel.getData();
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    // A missing errorCode gives an empty string, which parseInt rejects, so
                    // control lands in the catch with its fixed failure text.
                    if (Integer.parseInt(jSONObject.optString("errorCode")) == 0) {
                        fragment.handler.sendMessage(fragment.handler.obtainMessage(18, ids));
                    } else {
                        // The server's message is URL-decoded before it is shown.
                        String erroMessage = URLDecoder.decode(jSONObject.optString("message"), "UTF-8");
                        fragment.handler.sendMessage(fragment.handler.obtainMessage(19, erroMessage));
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e, e);
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(19, "删除失败"));
                }
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(19, "删除失败"));
            }
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(19, "删除失败"));
        }

    }
}
