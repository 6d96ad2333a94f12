package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for the Umeng push SDK's message handler (not served); no message arrives here. */
public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage message) {
	}

	/** The notification to show for a message; null for the default one. */
	public Notification getNotification(Context context, UMessage message) {
		return null;
	}
}
