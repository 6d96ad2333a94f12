/*
 * Posts a reply to one feed. The URL template gets platform, ref and feed id, the body is a UTF-8
 * JSON string built from ReplyContent, and the headers come from the request token. The response's
 * data field is read back as the new id on a StateResponseModel.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Utils;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler.StateResponseModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyHandler extends BaseCommentsHandler {
    private ReplyRequest params;

    public ReplyHandler(Context context, ReplyRequest params) {
        this.context = context;
        this.params = params;

        this.url = "https://api.comments.example/sc/v3/{platform}/ref/{ref_name}/feed/{feedid}/reply";
    }

    /**
     * Returns null if a put throws. org.json drops a key whose value is null, so unset content
     * fields are left out; at_id is always sent empty.
     */
    private String buildBody() {
        String body = null;
        try {
            JSONObject json = new JSONObject();

            json.put("user_name", params.content.userName);
            json.put("at_id", "");
            json.put("at_user_name", params.content.atUserName);
            json.put("at_nick_name", params.content.atNickName);
            json.put("content", params.content.text);

            body = json.toString();
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }

        return body;
    }

    @Override
    protected String signUrl(String origin) {
        return CommentsV3Utils.fillPlaceholders(origin,
                params.platform,
                params.refName,
                params.feedId);
    }

    /**
     * Sets the base fields first, which replaces the transport error code with the body's err,
     * then reads data as a string, empty when absent.
     */
    public boolean parseResult(StateResponseModel bm, String data) {
        boolean result = false;

        if (data != null) {
            super.parseResult(bm, data);
            try {
                JSONObject json = new JSONObject(data);

                bm.setId(json.optString("data"));
                result = true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    @Override
    protected void prepareHeaders() {
        this.headers = CommentsV3Utils.authorizationHeaders(params.token);
    }

    /**
     * Runs between buildUrl and prepareHeaders inside doPost; on a charset failure, body keeps its
     * earlier value.
     */
    @Override
    protected void prepareBody() {
        try {
            body = new StringEntity(buildBody(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            LogUtils.debug(e.toString());
            e.printStackTrace();
        }
    }

    public StateResponseModel post() {

        BaseLocalModel lm = doPost();

        StateResponseModel response = new StateResponseModel();
        response.setExpType(lm.getExpType());
        response.setErrorCode(lm.getErrorCode());

        parseResult(response, lm.getData());

        return response;
    }
}
