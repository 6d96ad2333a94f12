package com.zalnera.android.data.handler.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipOrderCreateModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a pay-per-view order: the bundle (username, from, paytypecode, contenttype, contentid,
 * fromchannel, bankid) goes as the query. The reply {"errorcode", "message"} gives a model when
 * errorcode is 0, and null otherwise.
 */
public class DipOrderCreateHandler extends BaseDipHandler<DipOrderCreateModel> {

    static final String URL = "http://api.ddp.vip.video.example/order/create?";

    public DipOrderCreateHandler(Context context, Bundle params) {
        super(context, params, URL);
    }

    @Override
    protected DipOrderCreateModel parseResponse(String resp) throws JSONException {
        return new JSONObject(resp).optInt("errorcode", -1) == 0 ? new DipOrderCreateModel() : null;
    }
}
