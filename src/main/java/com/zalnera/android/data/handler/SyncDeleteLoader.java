/*
 * Sends an HTTP DELETE for one user's sync category and reports the outcome as a SyncData.
 * deleteSync copies the header Bundle into a string map and adds the query built from params. It
 * returns a SyncData only for status 200 or 304, filled by applyHeaders from the server's Date and
 * ETag headers. Any other status, a null response or an exception gives null.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateUtils;

/**
 * 删除播放记录同步
 */
public class SyncDeleteLoader {

	private String category = "Recent";
	private String userId="";
	private Bundle headers = null;
	private Bundle params = null;


	public SyncDeleteLoader(String userId, String category, Bundle params,Bundle headers) {
		this.userId = userId;
		this.category = category;

		this.headers = headers;
		this.params = params;
	}

	/**
	 * 应用HTTP头信息
	 * 
	 * @param filter
	 * @param tHeaders
	 */
	private void applyHeaders(SyncData filter, Header[] tHeaders) {
		if (filter != null && tHeaders != null && tHeaders.length > 0) {
			for (Header header : tHeaders) {
				if ("Date".equalsIgnoreCase(header.getName())) {
					try {
						// The server's Date header, parsed as an HTTP date into epoch
						// milliseconds, is paired with the device's elapsed-realtime clock read at
						// the same moment.
						filter.modifyTime = DateUtils.parseDate(header.getValue()).getTime();
						filter.serverTime = SystemClock.elapsedRealtime();
					} catch (Exception e) {
						LogUtils.error("" + e, e);
					}
				}
				if ("ETag".equalsIgnoreCase(header.getName())) {
					filter.deviceId = header.getValue();
				}
			}
		}
	}

	public SyncData deleteSync() {
		// 请求文档
		String url = String.format("http://sync.ixraren.com/v6/%1s/%2s", userId, category);
		try {
			HashMap<String, String> h = new HashMap<String, String>();
			if(headers != null){
				for (String k : headers.keySet()) {
					try {
						// Each value is turned into text by concatenation, so a null value becomes
						// the string "null".
						h.put(k, headers.get(k)+"");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtils.info("sync header is ---->" +h);
			}
			// 请求数据
			BaseLocalModel baseLocalModel = HttpUtils.httpDelete(url + "?"+ HttpUtils.generateQuery(params), 10 * 1000,false,h,null,3);
			if (baseLocalModel == null) {
				return null;
			}
			SyncData filter = new SyncData();
			filter.device = category;
			filter.user = userId;
			int errorCode = baseLocalModel.getErrorCode();
			if (errorCode == 200 || errorCode == 304) {
				// The token distinguishes the two accepted statuses: 1 for 200 and 0 for 304.
				filter.token = errorCode==200?"1":"0";
				applyHeaders(filter, baseLocalModel.getHeaders());
				return filter;
			}
		} catch (Exception e) {
			LogUtils.error("sync error-->", e);
		}
		return null;
	}
}
