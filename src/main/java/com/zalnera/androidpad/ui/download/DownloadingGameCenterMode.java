package com.zalnera.androidpad.ui.download;

/** Whether a download list is shown inside the game centre (games only) or in the download screens. */
public enum DownloadingGameCenterMode {
	NOT_GAME_CENTER,
	GAME_CENTER
}
