package com.zalnera.androidtv.ui;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * The download screen's handler: listen to the download service (1), build the finished list (2)
 * and the unfinished list (3), refresh the tasks' states (4, when the service tells of a change),
 * show the help popup (5, counted in "download_Prompt_Count" so that it stops after the third
 * time), and the highlight over a tile once a scroll has settled (12, obj the tile).
 */
final class DownloadHandler extends Handler {
	static final String ACTION_NOTIFY = "android.intent.action.DOWNLOAD_NOTIFY_PPTV";
	static final String PROMPT_COUNT = "download_Prompt_Count";
	static final int MSG_REFRESH = 4;

	private final TVDownloadActivity activity;

	DownloadHandler(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.registerReceiver(activity.downloadReceiver, new IntentFilter(ACTION_NOTIFY));
			break;
		case 2:
			activity.loadSecondList();
			break;
		case 3:
			activity.loadFirstList();
			break;
		case MSG_REFRESH:
			if (activity.layoutReady) {
				activity.refreshItemStatus();
			}
			break;
		case 5:
			activity.initPopupWindow();
			activity.showPopup();
			DownloadManager.putInt(activity, PROMPT_COUNT, DownloadManager.getInt(activity, PROMPT_COUNT) + 1);
			break;
		case 12:
			View tile = (View) msg.obj;
			if (activity.highlightView != null && tile != null && tile.hasFocus()) {
				activity.highlightView.setX(tile.getX());
				activity.highlightView.setY(tile.getY());
				activity.highlightView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
