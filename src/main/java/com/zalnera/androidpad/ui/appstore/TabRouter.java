package com.zalnera.androidpad.ui.appstore;

/** Where the app store tab was opened from, so that "back" returns there. */
public enum TabRouter {
	FROM_RECOMMEND
}
