/*
 * Static wrappers for three passport endpoints. Each sends HttpUtils.httpGets to a fixed HTTPS URL
 * with the given Bundle and returns the BaseLocalModel it produces. Any exception is logged and
 * the method returns null, so callers must handle a null result as failure.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

public class PassportApi {

	public static BaseLocalModel checkImageCodeAndSendMsg(Bundle param) {
		BaseLocalModel data = null;
		try {
			String url="https://api.passport.vodsite.example/checkImageCodeAndSendMsg";
			data = HttpUtils.httpGets(url, param);
		} catch (Exception e) {
			LogUtils.error(e + "",e);
		}
		return data;
	}

	public static BaseLocalModel checkRegister(Bundle param) {
		BaseLocalModel data = null;
		try {
			String url="https://api.passport.vodsite.example/checkRegister";
			data = HttpUtils.httpGets(url, param);
		} catch (Exception e) {
			LogUtils.error(e + "",e);
		}
		return data;
	}

	/**
	 * The Bundle goes to httpGets in the same position as the params of the other two methods.
	 */
	public static BaseLocalModel phoneRegister(Bundle headers) {
		BaseLocalModel data = null;
		try {
			String url="https://api.passport.vodsite.example/phoneRegister";
			data = HttpUtils.httpGets(url, headers);
		} catch (Exception e) {
			LogUtils.error(e + "",e);
		}
		return data;
	}
}
