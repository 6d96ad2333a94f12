/*
 * Gives app code one process-wide entry point to the download service. getInstance binds
 * DownloadManagerService through the application context, and the connection callback stores the
 * binder's IDownloadInterface in service. Most other methods forward to that interface. While
 * service is still null, because binding is asynchronous or the service has disconnected, they
 * return a fallback (0, -1 or null) or do nothing. setConfig and check never touch the service:
 * setConfig writes static settings into other download classes. A successful stopDownload unbinds
 * and clears the static bound flag, so the next getInstance binds again.
 */
package com.zalnera.android.download.extend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.download.provider.IStreamSdkManager;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DownloadManager {

	public static final String ACTION_LOCAL_VIDEO_SCAN_COMPLETE = "action.local.video.scan.complete";// 本地视频扫描完成后发出该广播
	public static final String DOWNLOAD_COMPLETE = "com.zalnera.androidphone.download.complete";// 下载完成广播通知

	/**
	 * Singleton. onServiceDisconnected sets it back to null, so getInstance then constructs a new
	 * manager.
	 */
	private static DownloadManager instance;

	/**
	 * Null until onServiceConnected runs, which happens after bindService has returned. Calls made
	 * right after getInstance may therefore still see null and take their fallback.
	 */
	IDownloadInterface service;

	/**
	 * Synchronized on the class so two threads cannot both create the instance. The bind attempt
	 * runs on every call while bound is false, even for an existing instance, so a bindService
	 * that returned false is tried again next time.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		if (!bound) {
			instance.init(context);
		}
		return instance;
	}

	/**
	 * Static and shared by every instance, so it survives onServiceDisconnected clearing instance.
	 * In the shown code only stopDownload resets it to false.
	 */
	private static boolean bound = false;

	/**
	 * A null context is only logged; nothing is thrown here.
	 */
	private DownloadManager(Context context) {
		if (null == context) {
			LogUtils.error("init download error ");
		}
	}

	public void init(Context context) {
		if (!bound) {
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(), DownloadManagerService.class);
			// bindService reports whether the bind request was accepted, not that the connection
			// already exists. The application context keeps the binding independent of the calling
			// Activity's lifecycle.
			bound = context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/** 定义一个ServiceConnection对象 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		/** 当系统调用onServiceConnected()方法时，我们就可以通过ServiceConnection对象使用Service */
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// The binder must implement IDownloadBinder. If the cast or getService throws, the
				// error is logged and service keeps its previous value.
				DownloadManager.this.service = ((IDownloadBinder) service).getService();
			} catch (Exception e) {
				LogUtils.error("get DownloadManagerService error " + e);
			}

		}

		/** 当系统调用onServiceDisconnected()方法时，说明我们不能通过ServiceConnection对象使用Service了 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the singleton makes the next getInstance build a fresh manager with a null
			// service.
			instance = null;
			service = null;
		}

	};

	public void stopDownload(Context context) {
		if (context == null)
			return;
		try {
			// unbindService throws IllegalArgumentException for a connection that is not bound.
			// That exception is caught and logged, and bound then keeps its current value.
			context.getApplicationContext().unbindService(serviceConnection);
			bound = false;
		} catch (Exception e) {
			LogUtils.error("unbind sevice " + e);
		}
	}

	/**
	 * 设置下载配置
	 * 
	 * @param iAlertListener
	 *            网络变化回调监听
	 * @param defaulticon
	 *            通知的图标
	 * @param sJumpActivity
	 *            通知栏点击之后跳转的Activity
	 * @param sdkManager
	 *            流媒体播放sdk中下载相关方法实现
	 */
	public static <T> void setConfig(IDownloadListener.IDownloadAlertListener iAlertListener, int defaulticon,
			Class<T> sJumpActivity, IStreamSdkManager sdkManager) {
		// Each value lands in a static field of another class. The settings are therefore global
		// to all tasks, and a later call replaces all four.
		DownloadHelper.setIDownloadAlertListener(iAlertListener);
		DownloadNotification.defaulticon = defaulticon;
		DownloadReceiver.sJumpActivity = sJumpActivity;
		DownloadThread.streamSdkManager = sdkManager;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param downloadinfo
	 *            下载任务
	 * @param downloadListener
	 *            下载状态监听
	 */
	public long addTask(DownloadInfo downloadinfo, IDownloadListener downloadListener) {
		// Returns 0 when disconnected, unlike the String overload, which returns -1.
		return service != null ? service.addTask(downloadinfo, downloadListener) : 0;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param vid
	 *            频道id，同拼播参数
	 * @param playlink_id
	 *            指定视频id，同拼播参数
	 * @param downloadListener
	 *            下载状态监听
	 * @return 服务未连接时返回-1
	 */
	public long addTask(String vid, String playlink_id, IDownloadListener downloadListener) {
		return service != null ? service.addTask(vid, playlink_id, downloadListener): -1;

	}

	/**
	 * 根据id获取下载任务
	 * 
	 * @param taskID
	 *            下载任务id
	 * @return downloadinfo 下载任务
	 */
	public DownloadInfo getTask(int taskID) {
		// Returns null while no service is connected.
		return service != null ? service.getTask(taskID) : null;
	}

	/**
	 * 根据id获取下载任务
	 * 
	 * @param vt_and_playlink_id
	 *            下载任务id
	 * @return downloadinfo 下载任务
	 */
	public DownloadInfo getTask(String vt_and_playlink_id) {
		return service != null ? service.getTask(vt_and_playlink_id) : null;
	}

	/**
	 * 删除所有下载任务
	 * 
	 * @param types
	 *            Download.TYPE....
	 * @param deleteFiles
	 *            是否删除下载文件和数据库记录
	 */
	@Deprecated
	public void deleteAllTasks(String types, boolean deleteFiles) {
		if (service != null) {
			service.deleteAllTasks(types, deleteFiles);
		}
	}

	/**
	 * Non-deprecated form that takes type codes as an int array; it is silently skipped while
	 * disconnected.
	 */
	public void deleteAllTasks(int[] types) {
		if (service != null) {
			service.deleteAllTasks(types);
		}
	}

	/**
	 * 删除指定下载任务
	 * 
	 * @param taskid
	 *            下载任务id
	 * @param deleteFiles
	 *            是否删除下载文件和数据库记录
	 * @return 服务未连接时返回-1
	 */
	public long deleteTask(int taskid, boolean deleteFiles) {
		return service != null ? service.deleteTask(taskid, deleteFiles) : -1;
	}

	/**
	 * 获取各种类型下载任务列表，包括应用、电影和本地视频
	 * 
	 * @return ArrayList<DownloadInfo> 下载任务列表
	 */
	public ArrayList<DownloadInfo> getAllTasks(String type) {
		// Null rather than an empty list while disconnected, so callers must null-check before
		// iterating; the same holds for getTasks and getFinishedTasks.
		return service != null ? service.getAllTasks(type) : null;
	}

	/**
	 * 获取指定类型的下载任务
	 * 
	 * @return ArrayList<DownloadInfo> 下载任务列表
	 */
	public ArrayList<DownloadInfo> getTasks(String type) {
		return service != null ? service.getTasks(type) : null;
	}

	/**
	 * 获取指定类型和下载完成状态 的下载任务
	 * 
	 * @return ArrayList<DownloadInfo> 下载任务列表
	 */
	public ArrayList<DownloadInfo> getFinishedTasks(String type) {
		return service != null ? service.getFinishedTasks(type) : null;
	}

	/**
	 * 设置某个下载任务的监听
	 * 
	 * @param taskid
	 *            下载任务id
	 * @param downloadListener
	 *            下载状态监听
	 */
	public void setDownloadListener(int taskid, IDownloadListener downloadListener) {
		if (service != null) {
			service.setDownloadListener(taskid, downloadListener);
		}
	}

	/**
	 * 设置通知监听
	 * 
	 * @param taskid
	 *            下载任务id
	 * @param notificationHandler
	 *            自定义通知
	 */
	public void setNotificationHandler(int taskid, BaseNotificationHandler notificationHandler) {
		if (service != null) {
			service.setNotificationHandler(taskid, notificationHandler);
		}
	}

	/**
	 * 继续下载指定任务
	 * 
	 * @param taskid
	 *            下载任务id
	 */
	public void resumeTask(int taskid) {
		if (service != null) {
			service.resumeTask(taskid);
		}
	}

	/**
	 * 继续下载指定类型全部任务
	 * 
	 * @param types
	 *            Download.TYPE....
	 */
	public void resumeTasks(String types, boolean canUseNetwork) {
		if (service != null) {
			service.resumeTasks(types, canUseNetwork);
		}
	}

	/**
	 * 继续下载全部任务
	 * @param canUseNetwork 是否允许使用移动网络
	 */
	public void resumeAllTask(boolean canUseNetwork){
		if (service != null) {
			service.resumeAllTask(canUseNetwork);
		}
	}
	
	/**
	 * 已废弃，不执行任何操作
	 * 
	 * @param types
	 *            Download.TYPE....
	 */
	@Deprecated
	public void resumeAllTask(String types) {

	}

	/**
	 * 暂停下载指定任务
	 * 
	 * @param taskid
	 *            下载任务id
	 * @param manualPause 
	 */
	public void pauseTask(int taskid, boolean manualPause) {
		if (service != null) {
			service.pauseTask(taskid, manualPause);
		}
	}

	/**
	 * 暂停下载指定任务
	 * 
	 * @param taskid
	 *            下载任务id
	 * @param manualPause
	 * @param iPausingListener
	 *            暂停任务回调监听
	 */
	public void pauseTask(int taskid, boolean manualPause, IDownloadListener$IPausingListener iPausingListener) {
		if (service != null) {
			service.pauseTask(taskid, manualPause, iPausingListener);
		}
	}

	/**
	 * 暂停下载指定类型全部任务
	 * 
	 * @param types
	 *            Download.TYPE....
	 * @param manualPause
	 */
	public void pauseTasks(String types, boolean manualPause, IDownloadListener.IAllPausedListener listener) {
		if (service != null) {
			service.pauseTasks(types, manualPause, listener);
		}
	}

	/**
	 * 暂停下载指定类型全部任务
	 * 
	 * @param types
	 *            Download.TYPE....
	 */
	@Deprecated
	public void pauseAllTasks(String types, boolean manualPause) {
		// Still forwards to the service despite @Deprecated, unlike the deprecated
		// resumeAllTask(String).
		if (service != null) {
			service.pauseAllTasks(types, manualPause);
		}
	}
	
	/**
	 * 暂停全部任务
	 * @param manualPause
	 * @param listener
	 */
	public void pauseAllTasks(boolean manualPause, IDownloadListener.IAllPausedListener listener){
		if (service != null) {
			service.pauseAllTasks(manualPause, listener);
		}
	}
	
	/**
	 * 暂停全部任务
	 * @param manualPause
	 * @param pausingListener
	 * @param listener
	 */
	public void pauseAllTasks(boolean manualPause, IDownloadListener$IPausingListener pausingListener,
			IDownloadListener.IAllPausedListener listener){
		if (service != null) {
			service.pauseAllTasks(manualPause, pausingListener, listener);
		}
	}

	/**
	 * 暂停下载指定类型全部任务
	 * 
	 * @param types
	 *            Download.TYPE....
	 * @param manualPause
	 * @param iPausingListener
	 *            暂停任务回调监听
	 */
	public void pauseTasks(String types, boolean manualPause,
			IDownloadListener$IPausingListener iPausingListener, IDownloadListener.IAllPausedListener listener) {
		if (service != null) {
			service.pauseTasks(types, manualPause, iPausingListener, listener);
		}
	}

	/**
	 * 本地视频扫描
	 */
	public void scanLocal() {
		if (service != null) {
			service.scanLocal();
		}
	}

	/**
	 * 是否可下载，仅在context为Activity时检查
	 */
	public boolean check(Context context, boolean overSpace, boolean no3GdefaultBtn,
			DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, boolean use3g) {
		// Any non-Activity context returns false without calling DownloadHelper, so a Service or
		// application context never passes this check.
		if (context instanceof Activity) {
			return DownloadHelper.check(context, overSpace, no3GdefaultBtn, listener1, listener2, use3g);
		}
		return false;
	}
}
