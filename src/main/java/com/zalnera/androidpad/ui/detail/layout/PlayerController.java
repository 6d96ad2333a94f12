package com.zalnera.androidpad.ui.detail.layout;

/** The player beside a comment list: paused while a comment's clip plays, resumed after. */
public interface PlayerController {
	void pause();

	void resume();
}
