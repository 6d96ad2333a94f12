/*
 * Keeps one download's id, url and playlinkProvider from when the confirm dialog was built and, on
 * any button it is bound to, passes them unchanged to DownloadDialogs.deleteDownloadById.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmed: the finished download is deleted.
 */
class DownloadDeleteListener implements DialogInterface.OnClickListener {
    final Context context;
    final long id;
    final String url;
    final String playlinkProvider;

    DownloadDeleteListener(Context context, long id, String url, String playlinkProvider) {
        this.context = context;
        this.id = id;
        this.url = url;
        this.playlinkProvider = playlinkProvider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadDialogs.deleteDownloadById(context, id, url, playlinkProvider);
    }
}
