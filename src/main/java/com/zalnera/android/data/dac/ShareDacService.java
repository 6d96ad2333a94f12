/*
 * createShareData builds a "share" statistics bundle from the base parameters plus the video id,
 * share target, text and link. send then passes a bundle to DacJarRunner under the "share" log.
 * These are separate calls, so a caller can add values in between.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.handler.AbstractDataHandler;

/** Sends a share: the video, where it went (wtype), the text and the link. */
public class ShareDacService {

    private final Context context;

    public ShareDacService(Context context) {
        this.context = context;
    }

    public Bundle createShareData(String vid, String wtype, String text, String url) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        putIfSet(b, "vid", vid);
        putIfSet(b, "wtype", wtype);
        putIfSet(b, "text", text);
        putIfSet(b, "url", url);
        return b;
    }

    public void send(Bundle data) {
        DacJarRunner.getInstance(context).send("share", data);
    }

    /**
     * Only null is skipped; an empty string is still put.
     */
    private static void putIfSet(Bundle b, String key, String value) {
        if (value != null) {
            b.putString(key, value);
        }
    }
}
