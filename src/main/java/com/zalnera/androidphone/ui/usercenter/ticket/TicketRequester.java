/*
 * Holds the shared query parameters and the callback for the ticket endpoints. The constructor
 * fills params with platform, package name, app version, URL-encoded username and format.
 * requestTotalAsync and requestDetailAsync each start a new Thread running TicketTotalRunnable or
 * TicketDetailRunnable, and those read params and callback. requestTotal itself makes a blocking
 * GET.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class TicketRequester {
	Bundle params = null;
	TicketCallback callback = null;
	public TicketRequester(Context context, TicketCallback callback){
		this.callback = callback;
		
		String username = AccountPreferences.getUsername(context);
		
		params = new Bundle();
		
		// If building a parameter throws, the error is logged and params keeps only the keys put
		// before it.
		try {
			params.putString("appplt", "apd");
			params.putString("appid", context.getPackageName() + "");
			params.putString("appver", PackageUtils.getVersionName(context));
			params.putString("username", URLEncoder.encode(username, "UTF-8"));
			params.putString("format", "json");
		} catch (Exception e) {
			LogUtils.error("jdoe " + e, e);
		}		
	}

	// 已使用
	public static final int STATUS_USED = 1;
	// 未使用
	public static final int STATUS_UNUSED = 2;
	
	/**
	 * Returns the "num" field and also reports it to cb. A missing or empty response gives false
	 * and -1, a parse error gives true and 0, and a missing "num" gives 0 through optInt.
	 */
	public int requestTotal(TicketCallback cb){

		String url = "http://api.ticket.example/ticket/total";
		
		if(params != null)
		 url += ("?" + HttpUtils.generateQuery(params, false));
		 
		BaseLocalModel localModel = HttpUtils.httpGet(url, null);
		int res = -1;
		if(localModel != null && !TextUtils.isEmpty(localModel.getData())){
			try {
				JSONObject json = new JSONObject(localModel.getData());
				res = json.optInt("num");
			} catch (Exception e) {
				LogUtils.error("" + e, e);
				res = 0;
			}
			
				if(cb != null)
					cb.onTicketCount(true, res);
		} else {
			if(cb != null){
				cb.onTicketCount(false, -1);
			}
		}
		return res;
	}
	
	public void requestTotalAsync(){
		Runnable runnable = new TicketTotalRunnable(this);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
	public void requestDetailAsync(int status, int pageId, int pageSize){
		Runnable runnable = new TicketDetailRunnable(this, status, pageId, pageSize);
		Thread thread = new Thread(runnable);
		thread.start();
	}
}
