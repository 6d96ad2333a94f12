package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** What fills a DownloadGameView: it loads the games (firstLoad: the view's first time). */
abstract class DownloadGameLoader {
	abstract void load(boolean firstLoad);
}
