/*
 * Events a download view reacts to: a task was added, an episode should be deleted, or an episode
 * should be downloaded.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.VideoEx;

public interface DownloadViewCallback {

	/**
	 * 添加任务
	 */
    void onTaskAdded();
    
    /**
     * 删除下载任务
     */
    void onVideoDeleted(VideoEx video);
    
	/**
     * 剧集下载回调
     * @param video 视频对象
     */
    void onVideoDownload(VideoEx video, FlyCallback callback);
    
}
