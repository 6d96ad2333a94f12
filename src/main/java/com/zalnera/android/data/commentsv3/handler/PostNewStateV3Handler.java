package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Utils;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new state (a shared link) into a comment list, in reply to a feed. The list is the
 * params' refName, the posted link the page params' refName, and the user's token their cursor.
 */
public class PostNewStateV3Handler extends BaseCommentsHandler {

    private final ReplyListParams params;

    public PostNewStateV3Handler(Context context, ReplyListParams params) {
        this.context = context;
        this.params = params;

        this.url = "https://api.comments.example/sc/v3/{platform}/ref/{ref_name}/feed/{feedid}/state";
    }

    @Override
    protected String signUrl(String origin) {
        return CommentsV3Utils.fillPlaceholders(origin, params.platform, params.refName, params.feedId);
    }

    @Override
    protected void prepareHeaders() {
        this.headers = CommentsV3Utils.authorizationHeaders(params.pageParams == null ? null : params.pageParams.cursor);
    }

    @Override
    protected void prepareBody() {
        try {
            JSONObject json = new JSONObject();
            if (params.pageParams != null) {
                json.put("content", params.pageParams.refName);
            }
            body = new StringEntity(json.toString(), "utf-8");
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }
    }

    /** Reads err and msg, then the new state's id from "data"; true only for valid JSON. */
    public boolean parseResult(StateResponseModel bm, String data) {
        if (data == null || !super.parseResult(bm, data)) {
            return false;
        }
        try {
            bm.setId(new JSONObject(data).optString("data"));
            return true;
        } catch (JSONException e) {
            LogUtils.error("" + e);
            return false;
        }
    }

    /** The transport's outcome (expType -1 is success), then the reply's err when it parses. */
    public StateResponseModel post() {
        BaseLocalModel lm = doPost();
        StateResponseModel response = new StateResponseModel();
        response.setExpType(lm.getExpType());
        response.setErrorCode(lm.getErrorCode());
        parseResult(response, lm.getData());
        return response;
    }

    /** The answer to a post: how the transport went and the id of what was created. */
    public static class StateResponseModel extends BaseCommentsModel {

        private static final long serialVersionUID = 1L;

        private int expType;
        private String id;

        public int getExpType() {
            return expType;
        }

        public void setExpType(int expType) {
            this.expType = expType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
