package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** A background load of a screen that can be let go of when the screen closes. */
abstract class BaseLoader extends Thread {

	protected volatile boolean released;

	void release() {
		released = true;
		interrupt();
	}
}
