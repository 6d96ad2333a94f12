package com.zalnera.androidtv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * The history tiles' handler: delete the entry in obj (1), show the help popup (3, counted in
 * "history_Prompt_Count" so that it stops after the third time), close it (4), and the highlight
 * over a tile once a scroll has settled (12, obj the tile).
 */
final class HistoryHandler extends Handler {
	static final String PROMPT_COUNT = "history_Prompt_Count";

	private final TVHistoryNewActivity activity;

	HistoryHandler(TVHistoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.removeHistoryItem((WatchHistoryItem) msg.obj);
			break;
		case 3:
			activity.createPopup();
			activity.showPopup();
			DownloadManager.putInt(activity, PROMPT_COUNT, DownloadManager.getInt(activity, PROMPT_COUNT) + 1);
			break;
		case 4:
			activity.hidePopup();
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
