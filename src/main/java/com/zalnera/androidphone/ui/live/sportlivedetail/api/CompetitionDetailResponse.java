/*
 * Builds a response object from the competition-detail JSON: status code, message, server time and
 * a list of SportsModule parsed one element at a time. parse returns null only for null JSON.
 * Missing fields keep the optXxx defaults (0 for numbers, an empty string for the message).
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;

public class CompetitionDetailResponse {

    public int code;
    public String message;
    /**
     * This is 0 when "servertime" is absent, and SportsDetailProcessor then substitutes the device
     * clock.
     */
    public long serverTime;
    public List<SportsModule> modules;

    public static CompetitionDetailResponse parse(JSONObject json) {
        CompetitionDetailResponse response = null;
        if (json != null) {
            response = new CompetitionDetailResponse();
            response.code = json.optInt("code");
            response.message = json.optString("msg");
            response.serverTime = json.optLong("servertime");
            response.modules = parseModules(json.optJSONArray("modules"));
        }
        return response;
    }

    public static List<SportsModule> parseModules(JSONArray items) {
        List<SportsModule> modules = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); ++i) {
                // Entries for which SportsModule.parse returns null are skipped. The result is
                // never null and may be shorter than the array, and a missing array gives an empty
                // list.
                SportsModule module = SportsModule.parse(items.optJSONObject(i));
                if (module != null) {
                    modules.add(module);
                }
            }
        }
        return modules;
    }
}
