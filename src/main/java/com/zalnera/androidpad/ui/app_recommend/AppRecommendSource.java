package com.zalnera.androidpad.ui.app_recommend;

/** Where the app recommendations were opened from, so that "back" returns there. */
public enum AppRecommendSource {
	FROM_CATEGORY
}
