/*
 * Download callbacks for one skin file. Progress, success and failure are only logged. When the
 * manager reports that the task was added, a SkinNotificationHandler is registered for that task
 * id.
 */
package com.zalnera.androidphone.skin;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.android.util.LogUtils;

class SkinDownloadListener extends SimpleOnDownloadListener {
    
    final String fileName;
    final DownloadManager manager;
    final SkinDownloader downloader;

    SkinDownloadListener(SkinDownloader downloader, String fileName, DownloadManager manager) {
        this.downloader = downloader;
        this.fileName = fileName;
        this.manager = manager;
    }

    @Override
    public void onProgress(int id, float speed, float progress) {
    	LogUtils.info("jdoe skin download progress : " + progress);
    }

    @Override
    public void onSuccess(int id) {
    	LogUtils.info("jdoe skin download " + "success  " + fileName);
    	
    }

    @Override
    public void onFailure(int id, int errorCode) {
    	LogUtils.info("jdoe skin download " + "fail:" + errorCode);
    }

    @Override
    public void onTaskAdd(int id) {
        // The handler keeps a reference back to this listener; the id is the one the manager
        // passes to this callback.
        manager.setNotificationHandler(id, new SkinNotificationHandler(this));
       
    }
}
