/*
 * Fetches order data from the intercepted URL and passes it, with the app key and device id, to
 * UnicomSdk.getUserInfo. On a usable result it stores the phone number and login values through
 * OperatorUtil. It reports to the owning activity's handler3 as an empty message: 1 after the
 * values are saved, 0 on every other path, including exceptions.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import com.zalnera.android.data.operator.unicom.UnicomResult;
import com.zalnera.android.data.operator.unicom.UnicomSdk;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TelephonyUtils;

/**
 * Task used for loading unicom number
 */
class UnicomNumberFetcher implements Runnable {
	
	/**
	 * Kept for the whole run and used for the application context and for handler3.
	 */
	final ShangHaiUnicomNew activity;

	final String url;

	UnicomNumberFetcher(ShangHaiUnicomNew activity,String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		try {
			UnicomResult info;
			String orderInfo = HttpUtils.httpGet(url, null).getData();
			
			// invoke sdk to get phone number
			info = UnicomSdk.getUserInfo(activity.getApplicationContext(), OperatorUtil.getAppKey(activity.getApplicationContext()),
					2, orderInfo, "utf-8",
					1, TelephonyUtils.getDeviceId(activity.getApplicationContext()));
			
			// Success needs all four of these: a non-null result, resultCode 1, status 2 and a
			// non-null userInfo. Missing any one of them falls through to message 0.
			boolean success = false;
			if(info!=null){
				if(info.resultCode==1){
					if(info.status == 2)
					{
						//synchronize username in local system
						if(info.userInfo!=null){						
							String num = info.userInfo.phoneNumber;
							
							LogUtils.error("number:"+num);
							
							OperatorUtil.savePhoneNumber(activity.getApplicationContext(),num,"");
							OperatorUtil.saveLoginInfo(activity.getApplicationContext(),info.sessionId);
							OperatorUtil.saveLoginInfo(activity.getApplicationContext(),info.userInfo.token);
							success = true;
							
							activity.handler3.sendEmptyMessage(1);
						}
					}
				}
			}
			if(!success){
				activity.handler3.sendEmptyMessage(0);
			}
			
		} catch (Exception e) {
			activity.handler3.sendEmptyMessage(0);
		} 
	}
}
