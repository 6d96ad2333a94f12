/*
 * Declares the operations the bound download service offers; DownloadManager gets an
 * implementation from IDownloadBinder.getService and forwards its public calls here. Single tasks
 * are addressed by an int task id or a string key, and groups by a type string or an int array of
 * types. Pause operations can carry an IPausingListener, an IAllPausedListener or both for
 * callbacks.
 */
package com.zalnera.android.download.extend;

import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;

public interface IDownloadInterface {
	
	/**
	 * Returns a long for the new task, which DownloadManager hands back to its caller unchanged.
	 */
	public abstract long addTask(DownloadInfo downloadinfo, IDownloadListener downloadListener);

	public abstract long addTask(String vid, String playlink_id, IDownloadListener downloadListener);
	
	public abstract void scanLocal();

	public abstract DownloadInfo getTask(int taskid);

	public abstract DownloadInfo getTask(String vt_and_playlink_id);
	
	public abstract ArrayList<DownloadInfo> getTasks(String type);

	public abstract ArrayList<DownloadInfo> getAllTasks(String type);
	
	public abstract ArrayList<DownloadInfo> getFinishedTasks(String type);

	public abstract void setDownloadListener(int taskid, IDownloadListener downloadListener);

	public abstract long deleteTask(int taskid, boolean deleteFiles);

	public abstract void deleteAllTasks(int[] types);
	
	@Deprecated
	public abstract void deleteAllTasks(String types, boolean deleteFiles);
	
	public abstract void resumeTask(int taskid);

	public abstract void resumeTasks(String types, boolean canUseNetwork);
	
	public abstract void resumeAllTask(boolean canUseNetwork);
	
	@Deprecated
	public abstract void resumeAllTask(String types);

	public abstract void pauseTask(int taskid, boolean manualPause);

	public abstract void pauseTask(int taskid, boolean manualPause,
			IDownloadListener$IPausingListener iPausingListener);

	/**
	 * The group-pause overloads take an IAllPausedListener; the four-argument form also takes a
	 * per-task IPausingListener.
	 */
	public abstract void pauseTasks(String types, boolean manualPause, IDownloadListener.IAllPausedListener listener);

	public abstract void pauseTasks(String types, boolean manualPause,
			IDownloadListener$IPausingListener iPausingListener,
			IDownloadListener.IAllPausedListener listener);

	public abstract int getDownloadCount(String types);

	public abstract void setNotificationHandler(int taskID,
			BaseNotificationHandler notificationHandler);
	
	public abstract void pauseAllTasks(boolean manualPause, IDownloadListener.IAllPausedListener listener);
	
	public abstract void pauseAllTasks(boolean manualPause, IDownloadListener$IPausingListener pausingListener,
			IDownloadListener.IAllPausedListener listener);

	@Deprecated
	public abstract void pauseAllTasks(String types, boolean manualPause);
	

}
