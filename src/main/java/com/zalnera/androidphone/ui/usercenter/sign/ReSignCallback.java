/*
 * Sends the re-sign request for one day and reports the result to the activity's handler. loadPage
 * stores the server's JSON reply. onComplete turns it into message 2457 carrying the day on
 * success, or 2456 carrying the server message on failure, and a null reply goes through onError
 * as a network error.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

import java.net.URLDecoder;

import org.json.JSONObject;

class ReSignCallback implements PageLoadCallback {
	// 要签到的日期
	final String day;
	// 返回结果
	private JSONObject result;
	final ReSignActivity activity;
	
	ReSignCallback(ReSignActivity reSignActivity,String selectedDay){
		this.activity = reSignActivity;
		this.day = selectedDay;
	}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(2455);
	}

	@Override
	public void loadPage(String url) {
		result = DataService.get(activity).doReSign(day);
	}

	@Override
	public void onComplete(String url) {
		if (result == null) {
			this.onError();
		} else {
			LogUtils.info("signdebug  reSign== >" + result);
			// A missing flag reads as -1, so only an explicit 0 counts as success.
			int flag = result.optInt("flag", -1);
			if (flag == 0) {//成功
				activity.handler.sendMessage(activity.handler.obtainMessage(2457,day));
			} else {//失败
				Message msg = activity.handler.obtainMessage();
				msg.what = 2456;
				try{
					// The server message is URL-decoded as UTF-8; if decoding throws, the raw text
					// is shown instead.
					msg.obj = URLDecoder.decode(result.optString("message"),"UTF-8");
				}catch(Exception e){
					msg.obj = result.optString("message");
				}
				activity.handler.sendMessage(msg);
			}
		}
	}
}
