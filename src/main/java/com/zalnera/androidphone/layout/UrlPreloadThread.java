/*
 * On its own thread, opens an HTTP connection to the given URL and reads only the response code,
 * never the body. It does this only when the view is marked playing.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

class UrlPreloadThread extends Thread {
    final ChannelVideoView view;
    final String url;

    UrlPreloadThread(ChannelVideoView v, String u) {
        view = v;
        url = u;
    }

    @Override
    public void run() {
        super.run();
        // If the view is not playing when the thread runs, no request is made.
        if (view.isPlaying) {
            HttpURLConnection httpURLConnection = null;
            try {
                LogUtils.error("~~~ok preload begin ");
                URL preUrl = new URL(url);
                httpURLConnection = (HttpURLConnection) preUrl.openConnection();
                // getResponseCode sends the request and waits for the headers; errors are
                // swallowed, and the connection is disconnected in finally whenever it was opened.
                int response = httpURLConnection.getResponseCode();
                LogUtils.error("~~~ok preload end->" + response);
            } catch (Exception e) {
            } finally {
                try {
                    if (httpURLConnection != null)
                        httpURLConnection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

}
