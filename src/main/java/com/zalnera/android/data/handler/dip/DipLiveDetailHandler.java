/*
 * Reads pay-per-view live program details into a DipLiveDetailModel. The constructor picks the
 * section or the channel endpoint, and the base class appends the bundle and the client
 * parameters. parseResponse maps the error code and message plus one Program per object in the
 * programs array, each with its times, prices, auth and channel ids.
 */
package com.zalnera.android.data.handler.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipLiveDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay-per-view programs of live sections (sectionids) or of a channel (channelid): each
 * program's times, prices, whether the user may watch it (auth) and the channels that carry it.
 * The reply is {"errorcode", "message", "programs": [{sectionId, title, auth, freeTime,
 * buyStartTime, buyEndTime, liveStartTime, liveEndTime, vipPrice, listPrice, promotePrice,
 * serverTime, channelIds: [..]}]}.
 */
public class DipLiveDetailHandler extends BaseDipHandler<DipLiveDetailModel> {

    static final String SECTION_URL = "http://api.ddp.vip.video.example/detail/section?";
    static final String CHANNEL_URL = "http://api.ddp.vip.video.example/detail/live?";

    public DipLiveDetailHandler(Context context, Bundle params, boolean isSection) {
        // isSection true asks by section ids and false by channel id; both replies share the
        // format parsed below.
        super(context, params, isSection ? SECTION_URL : CHANNEL_URL);
    }

    @Override
    protected DipLiveDetailModel parseResponse(String resp) throws JSONException {
        // An empty or non-JSON reply makes the JSONObject constructor throw JSONException, which
        // leaves this method.
        JSONObject json = new JSONObject(resp);
        DipLiveDetailModel model = new DipLiveDetailModel();
        model.setErrorCode(json.optInt("errorcode"));
        model.setMessage(json.optString("message"));
        List<DipLiveDetailModel.Program> programs = new ArrayList<DipLiveDetailModel.Program>();
        JSONArray list = json.optJSONArray("programs");
        // A missing programs array leaves an empty program list; entries that are not objects are
        // skipped.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            if (p == null) {
                continue;
            }
            DipLiveDetailModel.Program program = new DipLiveDetailModel.Program();
            program.setSectionId(p.optString("sectionId"));
            program.setTitle(p.optString("title"));
            program.setAuth(p.optInt("auth"));
            // Times are read as longs and default to 0 when absent.
            program.setFreeTime(p.optLong("freeTime"));
            program.setBuyStartTime(p.optLong("buyStartTime"));
            program.setBuyEndTime(p.optLong("buyEndTime"));
            program.setLiveStartTime(p.optLong("liveStartTime"));
            program.setLiveEndTime(p.optLong("liveEndTime"));
            // Prices default to 0 when absent, so a free program and a missing price look the
            // same.
            program.setVipPrice(p.optDouble("vipPrice", 0));
            program.setListPrice(p.optDouble("listPrice", 0));
            program.setPromotePrice(p.optDouble("promotePrice", 0));
            program.setServerTime(p.optLong("serverTime"));
            ArrayList<String> channelIds = new ArrayList<String>();
            JSONArray ids = p.optJSONArray("channelIds");
            // Each channel id is kept as text, and a non-string entry becomes its string form; a
            // missing array gives an empty list.
            for (int j = 0; ids != null && j < ids.length(); j++) {
                channelIds.add(ids.optString(j));
            }
            program.setChannelIdList(channelIds);
            programs.add(program);
        }
        model.setProgramList(programs);
        return model;
    }
}
