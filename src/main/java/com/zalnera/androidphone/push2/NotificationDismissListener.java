/*
 * Closes the push dialog's activity whenever the dialog goes away, first marking the message read
 * if one is loaded. Dialog buttons dismiss the dialog, so this also runs after a click.
 */
package com.zalnera.androidphone.push2;

import android.content.DialogInterface;

import com.zalnera.android.data.database.PushMessageDatabase;

/**
 * 推送消息提示对话框销毁监听器
 */
class NotificationDismissListener implements DialogInterface.OnDismissListener{
	//提供上下文的activity对话框
	final NotificationActivity activity;

	NotificationDismissListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 提示框消失时设置消息为已读
		if (activity.pushInfo != null) {
			PushMessageDatabase.getInstance(activity).markRead(activity.pushInfo.id);
		}
		activity.finish();
	}
	
}
