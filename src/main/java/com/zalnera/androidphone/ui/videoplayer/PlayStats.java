/*
 * Parses a bip-info string as a URI and copies eight of its query parameters into public fields; a
 * null input or a missing parameter leaves the matching field null.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

public class PlayStats {

    public String detailCost;
    public String playCost;
    public String errorCode;
    public String responseCode;
    public String reqDomain;
    public String reqUri;
    public String xCache;
    public String contentLength;


    public PlayStats(String bipinfo) {
        if (bipinfo != null) {
            Uri uri = Uri.parse(bipinfo);
            detailCost = uri.getQueryParameter("detailcost");
            playCost = uri.getQueryParameter("playcost");
            errorCode = uri.getQueryParameter("errorcode");
            // The query key is the exact string "resonsecode"; a parameter under any other
            // spelling is not read.
            responseCode = uri.getQueryParameter("resonsecode");
            reqDomain = uri.getQueryParameter("reqdomain");
            reqUri = uri.getQueryParameter("requri");
            xCache = uri.getQueryParameter("xcache");
            contentLength = uri.getQueryParameter("contentlength");
        }
    }
}
