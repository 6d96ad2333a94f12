package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** Whether a list is shown at its full height (no scrolling of its own) or not. */
enum ExpandMode {
	EXPAND, COLLAPSE
}
