/*
 * Runs on its own thread to warm up a URL while the pre-roll ad plays. It opens an HTTP
 * connection, reads only the response code, logs it and disconnects. The body is never read, and
 * exceptions thrown by the request or by the disconnect are swallowed.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

class PreloadTask extends Thread {

    final String url;
    final ChannelTextureView textureView;

    PreloadTask(ChannelTextureView textureView, String url) {
        this.textureView = textureView;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        // Checked once when the thread starts: the pre-roll must still be playing. Its end later
        // does not stop a request already sent.
        if (textureView.isPlayingAd()) {
            HttpURLConnection urlConnection = null;
            try {
                LogUtils.error("~~~ok preload begin ");
                URL url2download = new URL(url);
                urlConnection = (HttpURLConnection) url2download.openConnection();
                // getResponseCode sends the request and blocks this thread until the status line
                // arrives.
                int code = urlConnection.getResponseCode();
                LogUtils.error("~~~ok preload end->" + code);
            } catch (Exception e) {
            } finally {
                try {
                    if (urlConnection!=null){
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                }

            }
        }

    }
}
