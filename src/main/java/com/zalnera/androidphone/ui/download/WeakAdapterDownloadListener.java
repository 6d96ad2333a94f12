/*
 * Bridges download events to an edit adapter held only through a weak reference, so this listener
 * does not keep the adapter alive. A progress tick updates the held task's byte count and redraws
 * the adapter; each other overridden event calls the adapter's deleteSelected through
 * refreshAdapter, and nothing happens once the adapter has been collected.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;

import java.lang.ref.WeakReference;

public class WeakAdapterDownloadListener extends SimpleOnDownloadListener {
		
		private WeakReference<BaseEditActivity$BaseEditAdapter> adapterRef = null;
		private DownloadInfo info = null;
		
		public WeakAdapterDownloadListener(BaseEditActivity$BaseEditAdapter adapter, DownloadInfo info) {
			adapterRef = new WeakReference<BaseEditActivity$BaseEditAdapter>(adapter);
			this.info = info;
		}
		
		private void refreshAdapter() {
			if (adapterRef != null && adapterRef.get() != null) {
				adapterRef.get().deleteSelected();
			}
		}
		
		/**
		 * 暂停下载
		 */
		public void onPause(int taskId) {
			refreshAdapter();
		}
		
		
		/**
		 * 删除
		 */
		public void onDelete(int taskId) {
			refreshAdapter();
		}
		
		/**
		 * 下载进度更新
		 */
		public void onProgress(int taskId, float downloadspeed, float percent) {
			if (taskId == info.mId) {
				// Current bytes are total bytes times percent, so a 0.25 tick on a 400-byte task
				// stores 100; ticks for other tasks skip this but still redraw.
				info.mCurrentBytes = (long) (info.mTotalBytes * percent);
			}
			if (adapterRef != null && adapterRef.get() != null) {
				adapterRef.get().notifyDataSetChanged();
			}
		}
		
		public void onSuccess(int taskId) {
			refreshAdapter();
		}
		public void onFailure(int taskId, int error_code) {
			refreshAdapter();
		}
		//添加到任务队列
		@Override
		public void onTaskAdd(int taskId) {
			refreshAdapter();
		}

		@Override
		public void onStart(int taskId) {
			refreshAdapter();
		}
	}
