package com.zalnera.androidpad.ui.ms.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

/**
 * Main-thread side of the remote download list: shows a loaded list, finishes an operation,
 * and reloads the unfinished tab every few seconds while it is shown.
 */
class ListHandler extends Handler {

	static final int MSG_RELOAD = 1;
	static final int MSG_LOADED = 2;
	static final int MSG_OPERATED = 3;
	static final long RELOAD_DELAY = 3000;

	private final RemoteDownloadListActivity activity;

	ListHandler(RemoteDownloadListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.currentDevice == null) {
			return;
		}
		switch (msg.what) {
		case MSG_RELOAD:
			activity.loadDownloadList();
			break;
		case MSG_LOADED: {
			Object[] result = (Object[]) msg.obj;
			if (result[0] != activity.dataLoadThread) {
				return; // a tab switch replaced this load
			}
			activity.dataLoadThread = null;
			activity.progressDialog.dismiss();
			ArrayList<DownloadInfo> list = (ArrayList<DownloadInfo>) result[2];
			if (list == null) {
				Toast.makeText(activity, R.string.remote_load_failed, Toast.LENGTH_SHORT).show();
				list = new ArrayList<DownloadInfo>();
			}
			if ("1".equals(result[1])) {
				activity.downloadedAdapter.setItems(list);
				activity.downloadedAdapter.notifyDataSetChanged();
			} else {
				activity.downloadingAdapter.setItems(list);
				activity.downloadingAdapter.notifyDataSetChanged();
				removeMessages(MSG_RELOAD);
				sendEmptyMessageDelayed(MSG_RELOAD, RELOAD_DELAY);
			}
			activity.updateDeleteButton();
			break;
		}
		case MSG_OPERATED:
			activity.operationThread = null;
			activity.progressDialog.dismiss();
			if (!"0".equals(msg.obj)) {
				Toast.makeText(activity, R.string.remote_operation_failed, Toast.LENGTH_SHORT).show();
			}
			// A load begun before the change would bring the old status: drop it and load again.
			if (activity.dataLoadThread != null) {
				activity.dataLoadThread.stopped = true;
				activity.dataLoadThread = null;
			}
			activity.loadDownloadList();
			break;
		default:
			break;
		}
	}
}
