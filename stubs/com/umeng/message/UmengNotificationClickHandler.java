package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for the Umeng push SDK's notification tap handler (not served). */
public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage message) {
	}
}
