package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK (not served): it keeps the settings it is given, but with no push
 * service it cannot register, so registration and switching answer with a failure and no
 * registration id is ever given.
 */
public class PushAgent {

	private static PushAgent instance;

	private boolean debugMode;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;
	private int displayNumber;
	private int muteSeconds;
	private boolean showOnForeground = true;
	private int playSound;
	private int playVibrate;
	private int[] noDisturb;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) instance = new PushAgent();
		return instance;
	}

	public void setDebugMode(boolean debug) {
		this.debugMode = debug;
	}

	public void register(IUmengRegisterCallback callback) {
		if (callback != null) callback.onFailure("-1", "push service not available");
	}

	public void enable(IUmengCallback callback) {
		if (callback != null) callback.onFailure("-1", "push service not available");
	}

	public void disable(IUmengCallback callback) {
		if (callback != null) callback.onFailure("-1", "push service not available");
	}

	/** Marks the app's start for the push statistics: nothing is sent here. */
	public void onAppStart() {
	}

	/** No registration has been made: "". */
	public String getRegistrationId() {
		return "";
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	public void setDisplayNotificationNumber(int number) {
		this.displayNumber = number;
	}

	public void setMuteDurationSeconds(int seconds) {
		this.muteSeconds = seconds;
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		this.noDisturb = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public void setNotificaitonOnForeground(boolean show) {
		this.showOnForeground = show;
	}

	public void setNotificationPlaySound(int mode) {
		this.playSound = mode;
	}

	public void setNotificationPlayVibrate(int mode) {
		this.playVibrate = mode;
	}
}
