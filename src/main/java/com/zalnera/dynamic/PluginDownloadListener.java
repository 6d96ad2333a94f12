/*
 * Bridges one plugin download's events to a LoadListener and keeps the plugin details needed once
 * the file arrives. Progress and failure are forwarded directly. Completion is handed back to the
 * manager's submitDownload with the stored name, version, task id, URL and type. Each new task
 * gets a PluginNotificationHandler that points back to this listener.
 */
package com.zalnera.dynamic;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.dynamic.DynamicLoadManager.PluginType;

class PluginDownloadListener extends SimpleOnDownloadListener
{
    final DynamicLoadManager manager;
    final LoadListener       listener;
    final int                taskId;
    final String             pluginName;
    final String             pluginVersion;
    final String             downloadUrl;
    final PluginType         pluginType;
    final DownloadManager    downloadManager;

    PluginDownloadListener (DynamicLoadManager manager, LoadListener listener, int taskId, String pluginName, String pluginVersion, String downloadUrl,
            PluginType pluginType, DownloadManager downloadManager)
    {
        this.manager = manager;
        this.listener = listener;
        this.taskId = taskId;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.downloadUrl = downloadUrl;
        this.pluginType = pluginType;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFailure (int downloadId, final int errCode)
    {
        LogUtils.info ("dyn_download_onFailure:" + errCode);
        if (listener != null) {
            // The listener receives taskId as its code, not the downloader's errCode, which is
            // only logged.
            listener.onFailure ("", taskId);
        }

    }

    @Override
    public void onProgress (int downloadId, float speed, final float progress)
    {
        LogUtils.info ("dyn_progress:" + progress);
        if (listener != null) {
            listener.onProgress (progress);
        }

    }

    @Override
    public void onSuccess (final int downloadId)
    {
        // The downloadId is not used; the stored fields alone identify the plugin to the manager.
        this.manager.submitDownload (pluginName, pluginVersion, taskId, downloadUrl, pluginType, listener);
    }

    @Override
    public void onTaskAdd (final int downloadId)
    {
        // The handler is registered against the downloadId given when the task is added.
        this.downloadManager.setNotificationHandler (downloadId, new PluginNotificationHandler (this));
    }

}
