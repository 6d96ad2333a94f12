/*
 * Reacts to a game row's download button by running the shared install, open or download step
 * under the "game_store" tag, then refreshes the store so the button shows the new state.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** A game's button: a finished download installs (or opens) it, else the download starts. */
class DownloadClickListener implements View.OnClickListener {

	private final DownloadInfo download;

	private final Context context;

	private final AppDetail app;

	DownloadClickListener(DownloadInfo download, Context context, AppDetail app) {
		this.download = download;
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		MustDownloadClickListener.handle(context, download, app, "game_store");
		// Only a game store context has a badge and an adapter to refresh; any other context just
		// gets the action.
		if (context instanceof GameStoreActivity) {
			GameStoreActivity store = (GameStoreActivity) context;
			store.updateDownloadBadge();
			store.adapter.notifyDataSetChanged();
		}
	}
}
