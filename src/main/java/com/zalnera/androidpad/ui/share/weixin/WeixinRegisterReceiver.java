/*
 * On every broadcast it receives, whatever its action, registers this app through the WXAPIFactory
 * API unless AppSettings.weixinRegistered is already set.
 */
package com.zalnera.androidpad.ui.share.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.settings.AppSettings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 向微信终端程序注册
 *
 */
public class WeixinRegisterReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AppSettings.weixinRegistered) {

			IWXAPI api = WXAPIFactory.createWXAPI(context, null);
			api.registerApp("YOUR_WEIXIN_APP_ID");
		}
	}
}
