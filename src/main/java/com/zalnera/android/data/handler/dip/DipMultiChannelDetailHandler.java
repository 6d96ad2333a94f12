package com.zalnera.android.data.handler.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipMultiChannelDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay-per-view detail of a multi-channel program (channelid, username). The reply
 * {"errorcode", "message"} gives a model when errorcode is 0, and null otherwise.
 */
public class DipMultiChannelDetailHandler extends BaseDipHandler<DipMultiChannelDetailModel> {

    static final String URL = "http://api.ddp.vip.video.example/detail/multichannel?";

    public DipMultiChannelDetailHandler(Context context, Bundle params) {
        super(context, params, URL);
    }

    @Override
    protected DipMultiChannelDetailModel parseResponse(String resp) throws JSONException {
        return new JSONObject(resp).optInt("errorcode", -1) == 0 ? new DipMultiChannelDetailModel() : null;
    }
}
