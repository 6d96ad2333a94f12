package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Confirmed: every selected download is deleted. Each id's entry in infoset holds its "url" (the
 * mime type) and "playlinkProvider" (for a local file, its path), as deleteDownload takes them.
 */
class DownloadBatchDeleteListener implements DialogInterface.OnClickListener {
    final Long[] selectids;
    final HashMap<Long, HashMap<String, Object>> infoset;
    final Context context;

    DownloadBatchDeleteListener(Long[] selectids, HashMap<Long, HashMap<String, Object>> infoset, Context context) {
        this.selectids = selectids;
        this.infoset = infoset;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selectids == null) {
            return;
        }
        for (Long id : selectids) {
            if (id == null) {
                continue;
            }
            HashMap<String, Object> info = infoset != null ? infoset.get(id) : null;
            String url = info != null && info.get("url") != null ? info.get("url").toString() : null;
            String provider = info != null && info.get("playlinkProvider") != null ? info.get("playlinkProvider").toString() : null;
            DownloadDialogs.deleteDownload(context, id, url, provider);
        }
    }
}
