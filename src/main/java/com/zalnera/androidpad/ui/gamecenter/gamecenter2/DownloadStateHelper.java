package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** Keeps a download panel up to date while it is shown. */
abstract class DownloadStateHelper {
	abstract void start();

	abstract void stop();
}
