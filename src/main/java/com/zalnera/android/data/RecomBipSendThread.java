package com.zalnera.android.data;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/** Sends the statistics of the recommended apps, a query string, on its own thread. */
public class RecomBipSendThread extends Thread {

    static final String URL = "http://plt.data.stats.example/apprecom/1.html";

    private final String data;

    public RecomBipSendThread(String data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            HttpUtils.httpGet(URL, data, 10000);
        } catch (Exception e) {
            LogUtils.error("app recommend statistics not sent: " + e);
        }
    }
}
