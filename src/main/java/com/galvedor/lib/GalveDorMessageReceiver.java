/*
 * Single receiver fed by GalveDorManager: custom messages arrive on the main looper,
 * onNotification may return null to keep the default notification, and clicks arrive through
 * onActionReceive.
 */
package com.galvedor.lib;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * 处理接收到的自定义消息，获取通知，通知点击交互
 * 
 */
public interface GalveDorMessageReceiver {
	
	public void onMessageReceive(Context context, YXMessage yxMessage);

	public Notification onNotification(Context context, YXMessage yxMessage);
	
	public void onActionReceive(Context context, YXMessage yxMessage);

}
