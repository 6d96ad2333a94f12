/*
 * Pool task that builds a report's parameters only when it runs and sends them to a fixed stats
 * URL.
 */
package com.zalnera.android.data.dac.search;

import com.zalnera.android.network.HttpUtils;

final class DacUploadTask implements Runnable {

    final BaseDac dac;

    DacUploadTask(BaseDac dac) {
        this.dac = dac;
    }

    @Override
    public void run() {
        String url = "http://plt.data.stats.example/search/1.html";
        HttpUtils.httpGets(url, dac.buildBundle());
    }
}
