/*
 * HTTP task that fetches ppi and user-type information from the public ppi endpoint. getUrl turns
 * the Bundle params into an encoded query. parseResponse passes the body to parsePpiInfo, which
 * reads the ppi and usertype keys of a JSON object into a PpiInfo.
 */
package com.zalnera.android.data.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.util.LogUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取需要从点播服务器返回的ppi信息
 */
public class PpiHandler extends HttpTask {
    public PpiHandler(Bundle params) {

        super(params);

    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parsePpiInfo(response);
    }

    protected PpiInfo parsePpiInfo(String jsonInfo) throws JSONException {
        PpiInfo ppiInfo = new PpiInfo();
        LogUtils.error("PPIGetHandle: convert info to channelInfo fails, exception: " + jsonInfo);

        // An empty or null body gives null instead of a PpiInfo. A missing key leaves its field
        // null, and malformed JSON throws JSONException to the caller.
        if (TextUtils.isEmpty(jsonInfo)) {
            ppiInfo = null;
        } else {
            JSONObject json = new JSONObject(jsonInfo);

            /**
             * ppi
             */
            if (json.has("ppi")) {
                ppiInfo.setPpi(json.getString("ppi"));
            }
            if (json.has("usertype")) {
                ppiInfo.setUserType(json.getString("usertype"));
            }

        }

        return ppiInfo;
    }

    @Override
    protected String getUrl() {
        String url="";
        // With no params the bare endpoint is used, with no trailing '?'.
        if (((Bundle) params).isEmpty()) {
            url = "http://way.vodsite.example/public/ppi";
        } else {
            Set<String> key = ((Bundle) params).keySet();
            StringBuilder url1 = new StringBuilder("http://way.vodsite.example/public/ppi");
            url1.append("?");
            for (String aKey : key) {
                // Values are URL-encoded, and a null value is written as "null". Pair order
                // follows keySet, which is unspecified.
                url1.append(aKey).append("=").append(Uri.encode(String.valueOf(((Bundle) params).get(aKey)))).append("&");
            }
            // This removes the final '&'. For example, a=1 and b="x y" give ...ppi?a=1&b=x%20y,
            // though the order of the pairs may differ.
            url1.deleteCharAt(url1.length() - 1);
            LogUtils.info("PPIGetHandle: vw url: " + url1.toString());
            url = url1.toString();
        }
        return url;
    }
}
