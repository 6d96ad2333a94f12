/*
 * Keeps the download list fragment in step with the download service: each task event it
 * overrides, including every progress tick, reloads the fragment's task list through loadTasks.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;

class DownloadListFragmentDownloadListener extends SimpleOnDownloadListener{
	final DownloadListFragment fragment;

	DownloadListFragmentDownloadListener(DownloadListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 暂停下载
	 */
	public void onPause(int taskId) {
		fragment.loadTasks();
	}
	
	/**
	 * 删除
	 */
	public void onDelete(int taskId) {
		fragment.loadTasks();
	}
	
	/**
	 * 下载进度更新
	 */
	public void onProgress(int taskId, float downloadspeed, float percent) {
		fragment.loadTasks();
	}
	
	public void onSuccess(int taskId) {
		fragment.loadTasks();
		// Besides the reload, success requeries the downloaded cursor when one exists and
		// refreshes the downloading adapter; the hosting activity is told only when it is a
		// DownloadListActivity, so other hosts just get the list update.
		if(fragment.downloadedCursor != null) {
			fragment.downloadedCursor.requery();
		}
		fragment.downloadingAdapter.refresh();
		
		if (fragment.getActivity() instanceof DownloadListActivity) {
			((DownloadListActivity)fragment.getActivity()).onDownloadCompleted();
		}
		
	}
	public void onFailure(int taskId, int error_code) {
		fragment.loadTasks();
	}

	@Override
	public void onStart(int taskId) {
		fragment.loadTasks();
	}

	
}
