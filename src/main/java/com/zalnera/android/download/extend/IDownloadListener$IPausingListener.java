/*
 * Single no-argument callback accepted by the pause operations of the download interface.
 */
package com.zalnera.android.download.extend;

public interface IDownloadListener$IPausingListener {
	/**
	 * 暂停任务回调
	 */
   public void onPausing();
}
