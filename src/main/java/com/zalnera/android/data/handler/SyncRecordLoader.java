/*
 * Fetches sync records for one user and category from the sync service by GET or POST, and turns
 * the reply into a SyncData. The constructor stores the path parts and the query and header
 * Bundles, and takes the POST body from the query Bundle. fetchSyncRecords builds the URL, sends
 * headers from buildHeaderMap, and accepts only status 200 or 304. It copies the Date and ETag
 * headers through applyResponseHeaders and, for GET only, turns the JSON array body into SyncItems
 * with parseRecords. A failed request returns null, while a bad item is logged and skipped.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRecordLoader {
	private String syncCategory = "Recent";
	private String deviceType = "";
	private Bundle queryParams = null;
	private Bundle requestHeaders = null;
	private String postBody = "";
	private boolean usePost = false;
	
	/**
	 * Shorthand for the five-argument constructor with usePost false, so requests are sent as GET.
	 */
	public SyncRecordLoader(String deviceType, String deviceCategory, Bundle queryMap, Bundle headerMap) {
		this(deviceType, deviceCategory, queryMap, headerMap, false);
	}
	
	public SyncRecordLoader(String deviceType, String deviceCategory, Bundle queryMap, Bundle headerMap, boolean usePost) {
		this.deviceType = deviceType;
		this.syncCategory = deviceCategory;
		this.queryParams = queryMap;
		this.requestHeaders = headerMap;
		this.usePost = usePost;
		
		// the value stored under the empty key is used as the POST body
		if (queryParams != null) {
			for (String key : queryParams.keySet()) {
				if ("".equals(key)) {
					this.postBody = queryParams.getString(key);
					break;
				}
			}
		}
	}

	
	public SyncData fetchSyncRecords() {
		String uriString = String.format("http://sync.media.example/v6/%1s/%2s", deviceType, syncCategory);
		uriString += "?" + HttpUtils.generateQuery(queryParams);
		
		HashMap<String, String> headers = buildHeaderMap();
		try {
			BaseLocalModel response = null;
			if (!usePost) {
				response = HttpUtils.httpGet(null, uriString, null, 30000, true, headers, false, null, null, 3, false);
			} else {
				StringEntity postEntity = null;
				if (!TextUtils.isEmpty(postBody)) {
					postEntity = new StringEntity(postBody, "UTF-8");
				}
				
				LogUtils.info("sync post content is ---->"+postBody);
				response = HttpUtils.httpPost(uriString, postEntity, 30000, "", true, headers, null, false, 3);
			}
			
			if (response == null) return null;
			int statusCode = response.getErrorCode();
			// Any other status, including other 2xx codes, yields null. A 304 is kept as a valid
			// not-modified reply.
			if (statusCode != 200 && statusCode != 304) {
				return null;
			}
			
			SyncData syncData = new SyncData();;
			syncData.device = syncCategory;
			syncData.user = deviceType;
			// Marks whether the reply carried new content (200 gives "1") or was not modified (304
			// gives "0").
			syncData.token = (statusCode == 200 ? "1" : "0");
			
			applyResponseHeaders(syncData, response.getHeaders());
			
			// POST replies only contribute headers. Their body is never parsed into items, and a
			// parse error on a GET body still returns the SyncData with its header fields.
			if (!usePost && !TextUtils.isEmpty(response.getData())) {
				try {
					parseRecords(response.getData(), syncData);
				} catch (Exception e) {
					LogUtils.error("" + e, e);
				}
			}
			return syncData;
		} catch (Exception e) {
			LogUtils.error("" + e, e);
			return null;
		}
		
	}
	
	private void applyResponseHeaders(SyncData data, Header[] headers) {
		if (data == null) return;
		if (headers == null) return;
		
		for (Header header: headers) {
			if ("Date".equalsIgnoreCase(header.getName())) {
				try {
					// Stores the server's Date as epoch milliseconds together with the device's
					// elapsed-realtime clock at the same moment, so the two clocks can be related
					// later. An unparseable date is logged and both fields are left unset.
					data.modifyTime = DateUtils.parseDate(header.getValue()).getTime();
					data.serverTime = SystemClock.elapsedRealtime();
				} catch (Exception e) {
					LogUtils.error("" + e, e);
				}
			}
			if ("ETag".equalsIgnoreCase(header.getName())) {
				// The ETag value is kept in the deviceId field of the result.
				data.deviceId = header.getValue();
			}
		}
	}

	private void parseRecords(String response, SyncData syncData) throws JSONException {
		if (TextUtils.isEmpty(response) || syncData == null) return;
		
		JSONArray array = new JSONArray(response);
		// An empty array returns before items is touched, so items stays null for a fresh
		// SyncData.
		if (array == null || array.length() <= 0) return;
		
		if (syncData.items == null) {
			syncData.items = new ArrayList<SyncItem>();
		}
		// Cleared so that items holds only the entries from this response.
		syncData.items.clear();
		
		for (int i=0; i<array.length(); i++) {
			
			try {
				JSONObject obj = array.getJSONObject(i);
				
				SyncItem item = new SyncItem();
				item.user = deviceType;
				item.type = syncCategory;

				item.uuid = obj.optString("UUID");
				item.device = obj.optString("Device");
				item.deviceHistory = obj.optString("DeviceHistory");
				item.id = obj.optString("Id");
				item.videoClassify = obj.optString("ClId");
				item.name = obj.optString("Name");
				item.subName = obj.optString("SubName");
				item.subId = obj.optString("SubId");
				item.pos = ParseUtil.parseLong(obj.optString("Pos"));
				item.duration = ParseUtil.parseLong(obj.optString("Duration"));
				item.modifyTime = ParseUtil.parseLong(obj.optString("ModifyTime"));
				item.property = ParseUtil.parseInt(obj.optString("Property"));
				item.videoType = obj.optString("VideoType");
				item.bt = ParseUtil.parseInt(obj.optString("Bt"));
				item.mode = obj.optString("Mode");
				
				// An entry with VId stores the negated siteid in pos and copies it to duration.
				// For example, siteid "7" gives pos and duration -7, and with a positive vId such
				// as "123" the item is marked local. A missing siteid gives pos 0, so the item is
				// not marked local.
				if (obj.has("VId")) {
					item.vId = obj.optString("VId");
					item.pos = 0L - ParseUtil.parseLong(obj.optString("siteid"), 0L);
					item.duration = item.pos;
					if (ParseUtil.parseLong(item.vId) > 0 && item.pos < 0) {
						item.isLocalItem = true;
					}
				}
				
				// a channelType of 211297 replaces the classify id
				String channelType = obj.optString("channelType");
				if ("211297".equals(channelType)) {
					item.videoClassify = channelType;
				}
				
				syncData.items.add(item);
				
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
		}
		
		return;
	}


	@SuppressWarnings("rawtypes")
	private HashMap<String, String> buildHeaderMap() {
		HashMap<String, String> result = null;
		// Without a header Bundle, null is passed to the HTTP call as the header map.
		if (requestHeaders == null) return null;
		
		result = new HashMap<String, String>();
		for (Object key : requestHeaders.keySet()) {
			try {
				// Values are turned into text by concatenation, so a null value is sent as the
				// string null.
				result.put((String) key, ""+requestHeaders.get((String) key));
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
		}
		
		LogUtils.info("sync header is ---->"+result);
		return result;
	}
}
