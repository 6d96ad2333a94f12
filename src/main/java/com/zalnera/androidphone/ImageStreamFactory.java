package com.zalnera.androidphone;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalnera.android.util.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The image loader's downloader: the base one, with the app's User-Agent on each request so the
 * picture servers see the same client as the data servers.
 */
class ImageStreamFactory extends BaseImageDownloader {

    ImageStreamFactory(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
        return conn;
    }
}
