/*
 * Sends an error feedback report as a form post and reads a feedback number back from the reply.
 * The constructor fills a Bundle through putParam, using PlayInfo fields and a few fixed values.
 * submit turns the Bundle into a UTF-8 form entity and posts it through HttpUtils. It then looks
 * for a 302 reply whose Location header carries the number, and returns -1 when none can be read.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class FeedbackReporter {

	private String errorLogUrl = "http://feedback.client.example/api/api/errorLog";
	private Bundle params = new Bundle();

	public FeedbackReporter(PlayInfo info) {

		putParam("pfkw", info.id);
		putParam("error", info.getCodec());
		putParam("message", info.getBitrate());
		putParam("player", info.getWidth());

		putParam("account", info.getHeight());
		putParam("username", info.getFps());
		putParam("vip", info.getHdFlag());
		putParam("diskid", info.getDuration());
		putParam("backUrl", "android");
		
        putParam("channel", DataService.getReleaseChannel()); // 发布渠道
        
        putParam("errorcode", info.url);
        putParam("identifycode", info.title);
        putParam("extra1", info.format);
        putParam("extra2", info.size);
	}

	/**
	 * Null or empty values are stored as "", so every key is always sent; a null fps, for example,
	 * gives username with an empty value.
	 */
	private void putParam(String key, String value) {
		if (TextUtils.isEmpty(value) == false) {
			params.putString(key, value);
		} else {
			params.putString(key, "");
		}

	}

	/**
	 * @return the feedback number taken from the redirect, or -1
	 */
	public int submit() {
		UrlEncodedFormEntity paramEntity = null;
		LogUtils.debug(errorLogUrl + " " + params);
		try {
			// The constructor always puts entries, so the entity is built here, with each value
			// read back through getString.
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				for (String key : params.keySet()) {
					NameValuePair nvp = new BasicNameValuePair(key, params.getString(key));
					paramList.add(nvp);
				}
				paramEntity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
			}

			BaseLocalModel resultModel = HttpUtils.httpPost(errorLogUrl, paramEntity,
					30000, null, false, null, null, true);

			// Stays -1 unless a Location header yields a number.
			int stat = -1;

			// 处理302跳转里的Location header，截取其中的参数
			if (resultModel != null && resultModel.getErrorCode() == 302) {
				Header[] headers = resultModel.getHeaders();
				if (null != headers) {
					for (int i = 0; i < headers.length; i++) {
						// The header name is matched case-sensitively. Stripping the prefix from a
						// Location of "android?stat=1234" leaves "1234", which parses to 1234 and
						// is returned at once. A value that fails to parse is logged in decoded
						// form, and the scan continues with the remaining headers.
						if ("Location".equals(headers[i].getName())) {
							String url = headers[i].getValue();
							LogUtils.error("Location : " + url);
							
							try {
								url = url.replace("android?stat=", "");
									stat = Integer.parseInt(url);
									LogUtils.error("feedback number : " + stat);
									return stat;
							} catch (Exception e) {
								// ignore
							}

							LogUtils.error("parse redirectUrl error : "
									+ URLDecoder.decode(url, "UTF-8"));
						}
					}
				}
			}
			return stat;
		} catch (Exception e) {
			LogUtils.error(errorLogUrl, e);
		}
		return -1;
	}

}
