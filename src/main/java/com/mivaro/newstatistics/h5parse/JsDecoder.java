/*
 * Turns a query-style string such as "t=2&mdl=home" into a map and routes it by its t value to a
 * StatisticsTools call. decodeAndDispatch is the only public entry. It parses the string and
 * URL-decodes the values. For t=1 it passes the whole map on; otherwise it hands the map to one of
 * three private helpers, each of which copies only its own list of keys into a fresh map before
 * sending. Keys outside a helper's list, including t itself, are dropped there.
 */
package com.mivaro.newstatistics.h5parse;

import android.text.TextUtils;

import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class JsDecoder {
    /**
     * Builds the type 14 payload: each listed key present in query is copied, and absent keys are
     * left out rather than sent as null or empty.
     */
    private static void sendH5PlayInfo(Map<String, String> query) {
        String[] h5plays = new String[]{"vdid", "pdl", "dgbt", "plid", "pbt", "pbc", "ptp", "br", "chge", "pgnt", "ctp", "pt", "pte", "psr", "dgc", "adls", "isps", "cate"};
        Map<String, String> messages = new HashMap();

        for (String k : h5plays) {
            String value = query.get(k);
            if (value != null) {
                messages.put(k, value);
            }
        }
        StatisticsTools.sendH5Play(messages);
    }

    /**
     * Splits a type 2 map in two: the six listed keys go to messages, curl alone goes to
     * additionMessages, and both maps are passed on even when empty. Example:
     * t=2&mdl=home&curl=a%2Fb gives messages {mdl=home} and additionMessages {curl=a/b}.
     */
    private static void sendClickInfo(Map<String, String> query) {
        String[] clicks = new String[]{"env", "mdl", "text", "tid", "title", "tname"};
        Map<String, String> messages = new HashMap();
        Map<String, String> additionMessages = new HashMap();

        for (String k : clicks) {
            String value = query.get(k);
            if (value != null) {
                messages.put(k, value);
            }
        }
        String curl = query.get("curl");
        if (curl != null) {
            additionMessages.put("curl", curl);
        }

        StatisticsTools.setH5CLick(additionMessages, messages);

    }

    /**
     * Same copying as sendH5PlayInfo, but with the type 15 key list, which adds psts, cdnip, bwtp
     * and dgbc and lacks pt, pte, psr, dgc, adls and isps.
     */
    private static void sendH5PlayOnlineInfo(Map<String, String> query) {
        String[] onlines = new String[]{"vdid", "pdl", "dgbt", "plid", "pbt", "pbc", "ptp", "br",
                "chge", "pgnt", "ctp", "psts", "cdnip", "bwtp", "dgbc", "cate"};
        Map<String, String> messages = new HashMap();

        for (String k : onlines) {
            String value = query.get(k);
            if (value != null) {
                messages.put(k, value);
            }
        }
        
        StatisticsTools.sendH5PlayOnline(messages);
    }

    /**
     * Returns "" if UTF-8 is reported unsupported. A malformed percent escape instead throws
     * IllegalArgumentException, which reaches the catch in decodeAndDispatch and drops the whole
     * message.
     */
    private static String urlDecode(String url) {
        String result = "";
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("JSDecoder", e.toString(), e);
        }

        return result;
    }

    public static void decodeAndDispatch(String message) {
        try {
            // The guard only checks that "t=" occurs somewhere, so "xt=1" passes. If no pair has
            // the exact key t, the switch below gets null and throws NullPointerException, and the
            // outer catch logs it.
            if (!TextUtils.isEmpty(message) && message.contains("t=") && message.length() > 3) {
                String[] decodeUrls = message.split("&");
                Map<String, String> query = new HashMap();
                String[] arr = decodeUrls;
                int len = decodeUrls.length;

                int i;
                for (i = 0; i < len; ++i) {
                    String decodeUrl = arr[i];
                    if (decodeUrl != null) {
                        String[] urlParts = decodeUrl.split("=");
                        int vLen = urlParts.length;
                        // Only pairs with exactly one '=' are kept. "a=b=c" splits into three
                        // parts, and "a=" into one because split drops the trailing empty part, so
                        // both are skipped. Keys are not decoded, and a repeated key keeps its
                        // last value.
                        if (vLen == 2) {
                            query.put(urlParts[0], urlDecode(urlParts[1]));
                        }
                    }
                }

                Logger.debug("JSDecoder", "url decode :" + query);
                // A t value other than 1, 2, 14 or 15 matches no case, and the map is only logged.
                switch (query.get("t")) {
                    case "1":
                        StatisticsTools.onPageInfo(query);
                        break;
                    case "2":
                        sendClickInfo(query);
                        break;
                    case "14":
                        if (!query.isEmpty()) {
                            sendH5PlayInfo(query);
                        }
                        break;
                    case "15":
                        if (!query.isEmpty()) {
                            sendH5PlayOnlineInfo(query);
                        }
                }
            }
        } catch (Exception e) {
            Logger.error("JSDecoder", e.toString(), e);
        }

    }
}
