package com.zalnera.androidphone.utils;

import com.zalnera.android.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks for one address off the main thread and reads its reply to the end, so the local stream
 * service behind it (LocalPlayUrlUtil's record address) does its work; the reply itself is not
 * kept.
 */
class UrlTaskThread extends Thread {

    private static final int TIMEOUT_MS = 15000;

    final String url;

    UrlTaskThread(String url) {
        super("url-task");
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                while (in.read(buffer) != -1) {
                    // read to the end
                }
                in.close();
            }
            LogUtils.info("url task " + url + ": " + code);
        } catch (Exception e) {
            LogUtils.error("url task " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
