/*
 * Asks the server how many cards re-signing one day needs and how many the user owns. loadPage
 * stores the JSON reply. onComplete posts message 16 with the reply's result object tagged with
 * the day, or message 17 with the decoded server message, and a null reply goes to onError.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 获取某天补签的提示信息
 *
 */
class ReSignTipsCallback implements PageLoadCallback {
	// 点击的补签日期
	final String day;
	// 补签提示信息
	private JSONObject tipsResult;
	final ReSignActivity activity;
	
	ReSignTipsCallback(ReSignActivity reSignActivity,String selectedDay){
		this.activity = reSignActivity;
		this.day = selectedDay;
	}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(2455);
	}

	@Override
	public void loadPage(String url) {
		tipsResult = DataService.get(activity).getReSignTips(day);
	}

	@Override
	public void onComplete(String url) {
		if (tipsResult == null) {
			this.onError();
		} else {
			LogUtils.info("signdebug == >" + tipsResult);
			Message msg = activity.handler.obtainMessage();
			int flag = tipsResult.optInt("flag", -1);
			if (flag == 0) {//成功
				try{
					JSONObject result = tipsResult.optJSONObject("result");
					// The day is added to the result so the handler can pass it on to
					// showResignTip and the re-sign button.
					result.put("_selected_day", day);
					msg.obj = result;
				}catch(Exception e){
					
				}
				msg.what = 16;
			} else {//失败
				try{
					// Decoded as UTF-8 when possible, otherwise shown raw.
					msg.obj = URLDecoder.decode(tipsResult.optString("message"),"UTF-8");
				}catch(Exception e){
					msg.obj = tipsResult.optString("message");
				}
				msg.what = 17;
			}
			activity.handler.sendMessage(msg);
		}
	}
}
