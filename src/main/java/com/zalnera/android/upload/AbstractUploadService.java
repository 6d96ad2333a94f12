/*
 * Runs queued file uploads on a background worker thread. Callers register a request with
 * addUploadRequest, which stores it through UploadRecordStore and starts the service.
 * onHandleIntent then drains pending stored records one at a time through the subclass's
 * uploadFile. Each status change is stored and broadcast with the request, a status enum and a
 * message. The static flags uploading and stopRequested are shared by the static helpers and the
 * running service, and a partial wake lock is held while a run lasts.
 */
package com.zalnera.android.upload;

import android.accounts.NetworkErrorException;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class AbstractUploadService extends IntentService {

	/**
	 * Read when uploadFile throws: true marks the failure as ERROR, while false cancels it and
	 * deletes the record. stopUploadRequest resets it to false.
	 */
	protected static volatile boolean stopRequested = false;
	/**
	 * Set when the service is started and cleared when a run in onHandleIntent ends. It is used to
	 * refuse duplicate adds and to decide whether to start the service.
	 */
	protected static volatile boolean uploading = false;

	public static final String ACTION_UGC_UPLOAD = "com.zalnera.androidphone.ACTION_UGC_UPLOAD";

	public static final String BROADCAST_ACTION_UGC_UPLOAD = "com.zalnera.androidphone.BROADCAST_ACTION_UGC_UPLOAD";

	public static final String EXTRA_UPLOAD_REQUEST = "extra_upload_request";

	public static final String EXTRA_UPLOAD_FILE_STATUS = "extra_upload_file_status";

	public static final String EXTRA_UPLOAD_FILE_MSG = "extra_upload_file_msg";

	protected PowerManager.WakeLock wakeLock = null;

	public AbstractUploadService(String name) {
		super(name);
	}

	/**
	 * Setting uploading right after startService stops further adds from starting the service
	 * again before onHandleIntent runs.
	 */
	private static void startUploadService(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.setAction(ACTION_UGC_UPLOAD);
		context.startService(intent);
		uploading = true;
	}

	/**
	 * Same as the four-argument form with useLocalDBRecord true.
	 */
	public static void addUploadRequest(Context context, UploadRequest task,
			Class<?> cls) throws Exception {
		addUploadRequest(context, task, cls, true);
	}

	/**
	 * Merges the request with any stored record for the same file path, keeping the stored status
	 * but taking the new nick name, then acts on that status. Throws UploadException for a
	 * duplicate while a run is active, or for a completed file when useLocalDBRecord is false.
	 */
	public static void addUploadRequest(Context context, UploadRequest task,
			Class<?> cls, boolean useLocalDBRecord) throws Exception {
		if (task == null || context == null || cls == null) {
			throw new IllegalArgumentException("Can't pass an empty task!");
		}
		// filePath作为key
		UploadRequest localTask = UploadRecordStore.getInstance(context)
				.getUploadRequest(task.getFilePath(), null);
		if (localTask == null) {
			localTask = task;
		} else {
			localTask.setNickName(task.getNickName());
		}

		int status = localTask.getUploadStatus();
		// A completed record is either refused or deleted and added again. After the delete the
		// lookup finds nothing, so the retry works from the passed task.
		if (status == UPLOAD_STATUS.COMPLETED.intValue()) {
			if (!useLocalDBRecord) {
				throw new UploadException("该文件已经上传过，请勿重复上传");
			} else {
				UploadRecordStore.getInstance(context).deleteUploadRecord(
						task.getFilePath());
				addUploadRequest(context, task, cls);
			}
		} else {
			// A status from 240 to 254 is mid-upload. It is rejected only while a run is active;
			// otherwise it is saved again so the next run resumes it.
			if (status >= UPLOAD_STATUS.START.intValue()
					&& status < UPLOAD_STATUS.COMPLETED.intValue()) {
				if (uploading) {
					throw new UploadException("文件正在上传中，请勿重复添加");
				}
			} else if ((status & UPLOAD_STATUS.CANCEL.intValue()) > 0) {
				// Clears the cancel bits so the record counts as pending again. For example,
				// 0xff00f2 becomes 0xf2 (242, IN_PROGRESS).
				status &= ~(UPLOAD_STATUS.CANCEL.intValue());
				localTask.setUploadStatus(status);
			} else if ((status & UPLOAD_STATUS.ERROR.intValue()) > 0) {
			}
			LogUtils.error(("xiaoming add upload request->" + localTask));
			// The record is saved before the service starts so that onHandleIntent's query can
			// find it.
			UploadRecordStore.getInstance(context).saveUploadInfo(localTask);
			if (!uploading) {
				startUploadService(context, cls);
			}
		}

	}

	/**
	 * Stores the request's status and broadcasts it with the message, sending an empty string when
	 * the message is null. With saveToDB the task is stored unchanged. Otherwise a differing
	 * status is applied first: ERROR and CANCEL are ORed onto the current stage (242 with ERROR
	 * gives 242|0xff00 = 65522), and any other status replaces it.
	 */
	protected static void sendStatusBroadcast(Context context,
			UploadRequest task, UPLOAD_STATUS status,
			Serializable statusMessage, boolean saveToDB) {
		if (task != null && context != null) {
			Intent intent = new Intent(BROADCAST_ACTION_UGC_UPLOAD);
			if (statusMessage == null) {
				intent.putExtra(EXTRA_UPLOAD_FILE_MSG, "");
			} else {
				intent.putExtra(EXTRA_UPLOAD_FILE_MSG, statusMessage);
			}
			if (saveToDB) {
				UploadRecordStore.getInstance(context).saveUploadInfo(task);
			} else {
				if (task.getUploadStatus() != status.intValue()) {
					if (status == UPLOAD_STATUS.ERROR
							|| status == UPLOAD_STATUS.CANCEL) {
						task.setUploadStatus(task.getUploadStatus()
								| status.intValue());
					} else {
						task.setUploadStatus(status);
					}
					UploadRecordStore.getInstance(context).saveUploadInfo(task);
				}
			}
			intent.putExtra(EXTRA_UPLOAD_REQUEST, task);

			intent.putExtra(EXTRA_UPLOAD_FILE_STATUS, status);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Removes the stored record by file path and, if asked, the file itself. File errors are
	 * logged, not thrown.
	 */
	public static void deleteRequestFileAndDb(Context context,
			UploadRequest task, boolean deleteFile) {
		if (context != null && task != null) {
			UploadRecordStore.getInstance(context).deleteUploadRecord(
					task.getFilePath());
			if (deleteFile) {
				try {
					File file = new File(task.getFilePath());
					if (file.exists()) {
						boolean flag = file.delete();
						LogUtils.error("xiaoming delete file :"
								+ file.getAbsolutePath() + "->" + flag);
					}
				} catch (Exception e) {
					LogUtils.error("xiaoming  stopUploadRequest error " + e);
				}
			}
		}
	}

	/**
	 * Prunes records whose files are gone, then returns the first pending request. Returns null
	 * with no context, nothing pending, or an error.
	 */
	public static UploadRequest hasNotUploadRequested(Context context) {
		UploadRequest request = null;
		if (context != null) {
			try {
				UploadRecordStore.getInstance(context)
						.deleteRecordsWithMissingFiles();
				request = UploadRecordStore.getInstance(context)
						.queryPendingRequest(null, null);
			} catch (Exception e) {
				LogUtils.error("xiaoming hasNotUploadRequested error :" + e);
			}
		}
		return request;
	}

	public static boolean isUploading() {
		return uploading;
	}

	public static void stopUploadRequest(Context context, UploadRequest task) {
		stopUploadRequest(context, task, false);
	}

	/**
	 * Cancels a request only when it is not mid-upload, meaning its stored status lies outside 240
	 * to 255 or no run is active. The CANCEL broadcast saves the task as given, and then its
	 * record is deleted. A mid-upload request during an active run is only logged.
	 */
	public static void stopUploadRequest(Context context, UploadRequest task,
			boolean deleteFile) {
		if (context != null && task != null) {
			stopRequested = false;
			UploadRequest localUploadRequest = UploadRecordStore.getInstance(
					context).getUploadRequest(task.getFilePath(), null);
			if (localUploadRequest == null) {
				localUploadRequest = task;
			}
			int status = localUploadRequest.getUploadStatus();
			if (status < UPLOAD_STATUS.START.intValue()
					|| status > UPLOAD_STATUS.COMPLETED.intValue()
					|| !uploading) {
				sendStatusBroadcast(context, task, UPLOAD_STATUS.CANCEL,
						new InterruptedException(), true);
				deleteRequestFileAndDb(context, localUploadRequest, deleteFile);
				LogUtils.error("xiaoming ugc upload -> cancel :"
						+ task.getNickName());
			} else {
				LogUtils.error("xiaoming upload is uploading:"
						+ localUploadRequest);
			}
		}
	}

	protected void updateStatus(Context context, UploadRequest task,
			UPLOAD_STATUS status, Serializable statusMessage) {
		sendStatusBroadcast(context, task, status, statusMessage, false);
	}

	protected void updateStatus(Context context, UploadRequest task,
			UPLOAD_STATUS status, Serializable statusMessage,
			boolean saveToDatabase) {
		sendStatusBroadcast(context, task, status, statusMessage,
				saveToDatabase);
	}

	protected abstract void uploadFile(UploadRequest request) throws Exception;

	@Override
	public void onCreate() {
		super.onCreate();
		// A partial wake lock keeps the CPU running with the screen off while the queue is
		// drained.
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				AbstractUploadService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Any other intent, or an empty queue, only clears uploading.
		if (intent != null && ACTION_UGC_UPLOAD.equals(intent.getAction())) {
			UploadRequest request = UploadRecordStore.getInstance(this)
					.queryPendingRequest(null, null);
			if (request != null) {
				/* 申请wake lock. */
				if (this.wakeLock != null)
					this.wakeLock.acquire();

				// Holds the paths already attempted in this run. It is passed to
				// queryPendingRequest so no record is picked twice, which is what lets the loop
				// end.
				ArrayList<String> pathList = new ArrayList<String>();
				do {
					// Without a network the current request is marked ERROR and the run stops,
					// leaving the rest pending for a later run.
					if (!NetworkUtils.isNetworkAvailable(this)) {
						updateStatus(this, request, UPLOAD_STATUS.ERROR,
								new NetworkErrorException(
										"network is not available"));
						break;
					}
					if (!pathList.contains(request.getFilePath())) {
						pathList.add(request.getFilePath());
						try {
							LogUtils.error("xiaoming start upload file :"
									+ request);
							uploadFile(request);
						} catch (Exception e) {
							if (stopRequested) {
								LogUtils.error("xiaoming ugc upload -> Error : "
										+ request.getNickName() + " ->" + e);
								updateStatus(this, request, UPLOAD_STATUS.ERROR,
										e);
							} else {
								// A failure without a stop request is treated as a cancel. The
								// record is deleted, and an ON_SAVED request has its upload id
								// cleared in memory. The CANCEL update then stores it again with
								// the cancel bits set, so it is no longer pending.
								deleteRequestFileAndDb(this, request, false);
								if (request.getUploadStatus() == UPLOAD_STATUS.ON_SAVED
										.intValue()) {
									LogUtils.error("xiaoming set upload id to null ");
									request.setUploadId("");
								}
								LogUtils.error("xiaoming ugc upload -> cancel :"
										+ request.getNickName() + " ->" 	+ e);
								updateStatus(this, request, UPLOAD_STATUS.CANCEL,
										e);
							}
						}
						request = UploadRecordStore.getInstance(this)
								.queryPendingRequest(pathList, null);
					}
				} while (request != null);
				/* 释放wakeLock. */
				if (this.wakeLock != null)
					this.wakeLock.release();
				// 当前上传任务队列已完成
				uploading = false;
			} else {
				uploading = false;
			}
		} else {
			uploading = false;
		}
	}
}
