/*
 * Fetches the full details of one app. fetchAppDetail wraps a request JSON in a Bundle under
 * "param", next to a fixed "api" name, and posts it to the market endpoint. The response body goes
 * to parseAppDetail, which maps each top-level field into an AppDetail and uses parseSnapshotUrls
 * for the nested screenshot array. Any parse problem becomes a null result rather than an
 * exception, so callers must check for null.
 */
package com.zalnera.android.data.appchina.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.appchina.request.AppDetailRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailHandler {

	private final static String APPCHINA_APP = "market.ThirdParty";
	private final static String APPCHINA_API_URL = "http://www.appchina.com/market/api";
	
	/**
	 * Returns null for null or empty data. A missing key or a mistyped value throws a
	 * JSONException, which the catch logs and turns into null, so a half-filled AppDetail is never
	 * returned. Unlike the list parsers, this one also fills the detail-only fields such as
	 * description, categoryId and minSdkVersion.
	 */
	private AppDetail parseAppDetail(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);

				AppDetail detail = new AppDetail();
				detail.setId(json.getLong("id"));
				detail.setName(json.getString("name"));
				detail.setLastUpdate(json.getString("lastUpdate"));
				detail.setSize(json.getLong("size"));
				detail.setVersionCode(json.getInt("versionCode"));
				detail.setVersionName(json.getString("versionName"));
				detail.setSdkVersion(json.getInt("sdkVersion"));
				detail.setPackageName(json.getString("packageName"));
				detail.setRating(json.getDouble("rating"));
				detail.setRatingCount(json.getInt("ratingCount"));
				detail.setDownloadMin(json.getInt("downloadMin"));
				detail.setDownloadMax(json.getInt("downloadMax"));
				detail.setIconUrl(json.getString("iconUrl"));
				detail.setApkUrl(json.getString("apkUrl"));
				detail.setCategoryId(json.getInt("categoryId"));
				detail.setDescription(json.getString("description"));
				detail.setSnapshotSize(json.getInt("snapshotSize"));
				detail.setSnapshotUrls(parseSnapshotUrls(json.getJSONArray("snapshotUrls")));
				detail.setMinSdkVersion(json.getInt("minSdkVersion"));
				
				return detail;
			} catch (Exception e) {
				LogUtils.error("Parse Appchina App Detail error!");
			}
		}
		return null;
	}
	
	/**
	 * Each element must be an object with a "url" string, and one bad element throws and fails the
	 * whole detail parse. An empty array yields an empty list, not null.
	 */
	private ArrayList<String> parseSnapshotUrls(JSONArray array) throws JSONException {
		ArrayList<String> urls = new ArrayList<String>();
		int length = array.length();
		
		for(int i = 0; i < length; i++) {
			JSONObject json = array.getJSONObject(i);
			urls.add(json.getString("url"));
		}
		return urls;
	}
	
	public AppDetail fetchAppDetail(long id) {
		
		Bundle bundle = new Bundle();
		bundle.putString("api", APPCHINA_APP);
		
		AppDetailRequest appDetailReq = new AppDetailRequest(id);
		bundle.putString("param", appDetailReq.buildParam());
		
		// No result listener is passed, so the body returned by the post is parsed straight away
		// and its outcome is this method's return value.
		return parseAppDetail(HttpUtils.httpPost(APPCHINA_API_URL, bundle).getData());
	}
}
