package com.zalnera.androidpad.ui.app_recommend;

/** Which page opened the app recommendations; null when none (the main screen clears it). */
public class AppRecommendState {

	public static AppRecommendSource enterFrom;
}
