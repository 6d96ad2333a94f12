/*
 * Reads the pay-per-view detail of one channel into a DipChannelDetailModel. The base class builds
 * the request URL from the bundle plus the client parameters. parseResponse then maps the error
 * code, the optional channel prices, the package entries and the user's purchase state.
 */
package com.zalnera.android.data.handler.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelModel;
import com.zalnera.android.data.model.dip.DipPackageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay-per-view detail of a channel: its prices, the packages that hold it and whether the user
 * bought it. The bundle (channelid, username) goes as the query; the reply is
 * {"errorcode", "message", "channel": {channelID, vipPrice, promotePrice}, "packets": [..],
 * "userBuyed", "buyedExpired", "userBuyedValidTime"}.
 */
public class DipChannelDetailHandler extends BaseDipHandler<DipChannelDetailModel> {

    static final String URL = "http://api.ddp.vip.video.example/detail/vod?";

    public DipChannelDetailHandler(Context context, Bundle params) {
        super(context, params, URL);
    }

    @Override
    protected DipChannelDetailModel parseResponse(String resp) throws JSONException {
        // An empty or non-JSON reply makes the JSONObject constructor throw JSONException, which
        // leaves this method.
        JSONObject json = new JSONObject(resp);
        DipChannelDetailModel model = new DipChannelDetailModel();
        model.setErrorCode(json.optInt("errorcode"));
        model.setMessage(json.optString("message"));
        JSONObject ch = json.optJSONObject("channel");
        // The channel is set only when the reply has a channel object; otherwise the model keeps
        // its default.
        if (ch != null) {
            DipChannelModel channel = new DipChannelModel();
            channel.setChannelID(ch.optLong("channelID"));
            // Missing prices read as 0.
            channel.setVipPrice(ch.optDouble("vipPrice", 0));
            channel.setPromotePrice(ch.optDouble("promotePrice", 0));
            model.setChannel(channel);
        }
        List<DipPackageModel> packets = new ArrayList<DipPackageModel>();
        JSONArray list = json.optJSONArray("packets");
        // The null check in the loop condition lets a missing packets array yield an empty list
        // instead of null.
        for (int i = 0; list != null && i < list.length(); i++) {
            // Entries that are not objects are skipped.
            if (list.optJSONObject(i) != null) {
                packets.add(new DipPackageModel());
            }
        }
        model.setPacketList(packets);
        // Missing flags read as false, and a missing valid time reads as 0.
        model.setUserBuyed(json.optBoolean("userBuyed"));
        model.setBuyedExpired(json.optBoolean("buyedExpired"));
        model.setUserBuyedValidTime(json.optLong("userBuyedValidTime"));
        return model;
    }
}
