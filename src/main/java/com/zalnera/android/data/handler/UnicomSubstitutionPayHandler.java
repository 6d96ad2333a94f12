/*
 * Sends a substitute-payment request for a unicom order and returns the reply's top-level fields
 * as strings. The query is built by the shared helper in UnicomVerifyCodeHandler.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.http.task.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Pays a unicom order for another number; the reply's fields come back as a map of text. */
public class UnicomSubstitutionPayHandler extends HttpTask<Bundle, HashMap<String, String>> {

    static final String URL = "http://billing.uc.video.example/unicom/substitutepay";

    public UnicomSubstitutionPayHandler(Bundle params) {
        super(params);
    }

    @Override
    protected String getUrl() {
        return UnicomVerifyCodeHandler.query(URL, params);
    }

    @Override
    protected HashMap<String, String> parseResponse(String resp) throws JSONException {
        // An empty or missing reply gives null instead of an empty map.
        if (resp == null || resp.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject(resp);
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns nested objects, numbers and booleans into their text form, so every
            // value in the map is a string.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
