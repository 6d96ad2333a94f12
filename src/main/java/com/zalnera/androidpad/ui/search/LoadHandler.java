/*
 * Main-thread receiver for the mass-library screen: message 1 brings a video page and 2 a music
 * page, each with its source in arg1, 3 marks a failed load and 4 a video sent to the player. A
 * page is appended to the screen's videoResult or musicResult, the total is updated and that
 * group's extra item in the adapter is switched; every load message then ends in showList.
 */
package com.zalnera.androidpad.ui.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.masslibrary.model.ChannelCategoryList;
import com.zalnera.android.data.masslibrary.model.MusicResult;

/**
 * A page of mass-library results came: it is added to the screen's lists (a page of a source no
 * longer shown is dropped) and a group keeps its loading row while it has more; a played video
 * ends the wait.
 */
class LoadHandler extends Handler {

	static final int MSG_VIDEOS = 1;
	static final int MSG_MUSIC = 2;
	static final int MSG_FAILED = 3;
	static final int MSG_PLAYED = 4;

	private final MassLibraryVideoListActivity activity;

	LoadHandler(MassLibraryVideoListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_VIDEOS:
			// A page whose arg1 differs from the current sourceType is not merged, but showList
			// still runs so the loading state ends.
			if (msg.arg1 == activity.sourceType && msg.obj != null) {
				ChannelCategoryList page = (ChannelCategoryList) msg.obj;
				activity.videoResult.getItems().addAll(page.getItems());
				activity.videoResult.setTotal(page.getTotal());
				// The extra item stays on only if this page was non-empty and fewer items are held
				// than the total: a total of 45 with 40 held keeps it, while an empty page turns
				// it off whatever the total says.
				activity.adapter.setExtraItemEnabled(1,
						!page.getItems().isEmpty() && activity.videoResult.getTotal() > activity.videoResult.getItems().size());
			}
			showList();
			break;
		case MSG_MUSIC:
			if (msg.arg1 == activity.sourceType && msg.obj != null) {
				MusicResult page = (MusicResult) msg.obj;
				activity.musicResult.getItems().addAll(page.getItems());
				activity.musicResult.setTotal(page.getTotal());
				activity.adapter.setExtraItemEnabled(2,
						!page.getItems().isEmpty() && activity.musicResult.getTotal() > activity.musicResult.getItems().size());
			}
			showList();
			break;
		case MSG_FAILED:
			// A failed load turns off the extra items of both groups.
			activity.adapter.setExtraItemEnabled(1, false);
			activity.adapter.setExtraItemEnabled(2, false);
			showList();
			break;
		case MSG_PLAYED:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Records in milliseconds when the last video went to the player.
			activity.lastPlayTime = System.currentTimeMillis();
			break;
		default:
			break;
		}
	}

	/**
	 * Common end of every load message: clears loading and firstLoad, swaps the loading layout for
	 * the list, refreshes the adapter and expands all groups.
	 */
	private void showList() {
		activity.loading = false;
		activity.firstLoad = false;
		activity.loadingLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
		activity.expandAll();
	}
}
