package com.zalnera.vascommon.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.config.download.control.LastControlSupport;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.NetworkUtils;

import java.io.UnsupportedEncodingException;

public class FirstOpenReporter {

	public FirstOpenReporter(){
		
	}
	
	public static void reportFirstOpen(Context context) {
		
		if(!NetworkUtils.isNetworkAvailable(context)){
			return;
		}

		String names = "com.ourpalmcjshandroid|com.mango.sanguo15|air.com.ifree|com.hummingbird.zhaoqin|com.king2|com.gamebox.king";

		String upInfo = ApkUtil.joinPackageNames(context.getPackageManager(),
				names.split("\\|"), "|");
		if (!TextUtils.isEmpty(upInfo)) {

			VasLog.logDebug("upInfo:" + upInfo);

			String ver = ApkUtil.getVersionName(context);
			if (LastControlSupport.isSupported(context)) {
				if (ver == null)
					ver = "";
				ver += ".a";
			}

			String uuid = AccountManager.getUuid(context);

			if (uuid == null)
				uuid = "";

			String params = String.format(
					"app=ppstore&f=mobile&plt=aph&t=item&puid=%s&ver=%s&ev=%s&evf=%s&info=%s", uuid,
					ver, "GameApks", "GameApks", upInfo);

			HttpUtil fst_launch_util = new HttpUtil();
			VasLog.logDebug("sendBIP_FirstOpen:" + params);
			
			fst_launch_util.fetch("http://vas-data.example/jk/1.html??"
					+ encodeParams(params), new FirstOpenCallback());
		}
		

	}

	/***
	 * 编码
	 */
	private static String encodeParams(String params) {
		
		String key = "YOUR_ENCODE_KEY";
		int len_key = key.length();
		byte[] bt = null;
		try {
			bt = params.getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {
			VasLog.logError(e1);
		}
		byte[] encoded = new byte[bt.length];

		for (int i = 0; i < bt.length; i++) {
			int k = i % len_key;
			byte btt = (byte) key.charAt(k);

			byte encod = bt[i];
			encoded[i] = (byte) (encod + btt);
		}

		byte[] btr = Base64.encode(encoded);

		String en = new String(btr);

		return en;
	}
}
