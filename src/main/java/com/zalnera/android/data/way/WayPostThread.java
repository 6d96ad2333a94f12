/*
 * Uploads the stored records, then clears them whatever the result. Afterwards it clears
 * service.postThread and stops the service once getThread is also null.
 */
package com.zalnera.android.data.way;

import com.zalnera.android.data.database.SessionManager;

/**
 * WAY上传线程
 *
 */
class WayPostThread extends Thread {
    final WAYService service;
    private String deviceCode;
    private String apiPath;

	public WayPostThread(WAYService service, String deviceCode, String apiPath) {
		this.service = service;
		this.deviceCode = deviceCode;
		this.apiPath = apiPath;
	}

	@Override
	public void run() {
		try {
			WayApiClient.uploadRecords(service, this.deviceCode,this.apiPath);
			//无论是否上传成功，都将清空本地数据。
			SessionManager.getInstance(service).clearRecords();
		} finally {
			service.postThread = null;
			if (service.getThread == null) {
			    service.stopSelf();
			}
		}
	}
}
