package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.model.GameItem;

import java.util.List;

/** Told that the new-server games came (maybe none). */
public interface DownloadDataListener {
	void onDataLoaded(List<GameItem> games);
}
