/*
 * Sends an up action for one feed by POST, with platform and id filled into the URL, and reads the
 * response's data back as an id. It overrides neither prepareBody nor prepareHeaders, so the
 * request goes out with body and headers unset.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Utils;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler.StateResponseModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class UpHandler extends BaseCommentsHandler {
    private UpParams params;

    public UpHandler(Context context, UpParams params) {
        this.context = context;
        this.params = params;

        this.url = "http://api.comments.example/sc/v3/{platform}/feed/{id}/invoke/up";
    }

    @Override
    protected String signUrl(String origin) {
        return CommentsV3Utils.fillPlaceholders(origin, params.platform, params.id);
    }

    /**
     * Same flow as ReplyHandler.parseResult: err and msg first, which replaces the transport error
     * code, then data as the id.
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

    public StateResponseModel post() {

        BaseLocalModel lm = doPost();

        StateResponseModel response = new StateResponseModel();
        response.setExpType(lm.getExpType());
        response.setErrorCode(lm.getErrorCode());

        parseResult(response, lm.getData());


        return response;
    }
}
