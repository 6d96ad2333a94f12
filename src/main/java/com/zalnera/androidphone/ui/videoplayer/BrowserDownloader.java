/*
 * Hands a URL to the Android system DownloadManager, which saves the file under the public
 * Downloads directory and names it after the URL's last path segment. Any exception while building
 * or enqueuing the request is caught and only logged, so the caller gets no signal of failure.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.zalnera.android.util.LogUtils;

public class BrowserDownloader {

    /**
     * Filled by the instance initializer, which runs before the constructor body, so both arrays
     * are non-null on every instance.
     */
    private String[] browserPackages;
    private String[] browserActivities;
    private boolean hasBrowser = false;
    private Context context;

    {
        browserPackages = new String[]{"com.android.browser", "com.UCMobile", "com.tencent.mtt", "com.baidu.browser.apps", "com.oupeng.mini.android", "com.android.chrome", "com.dolphin.browser.cn",};

        browserActivities = new String[]{"com.android.browser.BrowserActivity", "com.UCMobile.main.UCMobile", "com.tencent.mtt.MainActivity", "com.baidu.browser.framework.BdBrowserActivity", "com.opera.mini.android.Browser", "com.google.android.apps.chrome.Main", "mobi.mgeek.TunnyBrowser.BrowserActivity",};
    }

    public BrowserDownloader(Context context) {
        this.context = context;
    }

    public void downloadFile(String url) {
        try {

            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    Uri.parse(url).getLastPathSegment());

            // The notification stays visible while the download runs and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);

        } catch (Exception e) {
            LogUtils.info("adLog : error when download, url : " + url);
        }
    }

}
