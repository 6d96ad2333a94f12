/*
 * Runs a ComiSDK command taken from a link's "param" query parameter, and falls back to opening
 * the SDK main page when the link carries none. Both paths report success only when the SDK
 * returns 0.
 */
package com.zalnera.androidphone.ui.category;

import android.net.Uri;
import android.text.TextUtils;

import com.icomico.sdk.ComiSDK;

import java.net.URLDecoder;

public class ComiUrlHelper {

    public static String decodeParam(String url) {
        String param = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                // A missing parameter yields null, which URLDecoder rejects with an exception, so
                // the catch also covers the absent case.
                param = URLDecoder.decode(uri.getQueryParameter("param"), "UTF-8");
            } catch (Exception e) {
                // missing or malformed "param": result stays null
            }
        }
        return param;
    }

    public static boolean startMainPage() {
        int resultCode = ComiSDK.startComiMainPage();
        return resultCode == 0;
    }

    public static boolean executeCommand(String url) {
        boolean result;
        String param = decodeParam(url);
        // An empty, null or undecodable parameter opens the main page instead of running a
        // command.
        if (TextUtils.isEmpty(param)) {
            result = startMainPage();
        } else {
            int resultCode = ComiSDK.executeComiCmd(param);
            result = (resultCode == 0);
        }
        return result;
    }
}
