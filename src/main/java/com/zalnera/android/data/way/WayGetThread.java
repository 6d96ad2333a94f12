/*
 * Background thread that may first wait 7 seconds, then fetches UserInfo through WayApiClient and
 * saves it through SessionManager if it is not null. It shares getThread and postThread with
 * WAYService. Unless cancelled, it clears getThread when done and stops the service when no post
 * thread is left.
 */
package com.zalnera.android.data.way;

import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.util.LogUtils;

/**
 * WAY访问线程
 *
 */
class WayGetThread extends Thread {
    final WAYService service;
    private String deviceCode;
    private String apiPath;
	private boolean delayed;
	/**
	 * Set from outside. It is checked before the fetch and before the save; a cancelled thread
	 * leaves the service's fields alone.
	 */
	boolean cancelled;

	public WayGetThread(WAYService service, boolean delayed, String deviceCode, String apiPath) {
		this.service = service;
		this.delayed = delayed;
		this.deviceCode = deviceCode;
		this.apiPath = apiPath;
		this.cancelled = false;
	}

	@Override
	public void run() {
		try {
			if (this.delayed) {
				// 7秒后再执行
				Thread.sleep(7 * 1000);
			}
			if (cancelled) {
				return;
			}

			UserInfo info = WayApiClient.fetchWayInfo(service, this.deviceCode,this.apiPath);

			if (cancelled) {
				return;
			}

			if (info != null) {
				// 将取回的信息保存
				SessionManager.getInstance(service).saveWayInfo(info);
			}
		} catch (InterruptedException e) {
			LogUtils.error(e.toString());
		} finally {
			if (!cancelled) {
				service.getThread = null;
				if (service.postThread == null) {
					this.service.stopSelf();
				}
			}
		}
	}
}
