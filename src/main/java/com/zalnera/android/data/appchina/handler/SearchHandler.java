/*
 * Runs a paged text search. searchApps builds a SearchRequest from the query, start index and page
 * size, posts it with a fixed api name, and parseSearchResult turns the reply into an AppList of
 * summary AppDetail entries. Besides the fields a category page carries, the result also records
 * "nextIndexStart", which tells the caller where the following page begins. Parse failures give
 * null.
 */
package com.zalnera.android.data.appchina.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.appchina.model.AppList;
import com.zalnera.android.data.appchina.request.SearchRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHandler {

	private final static String APPCHINA_APP = "market.ThirdParty";
	private final static String APPCHINA_API_URL = "http://www.appchina.com/market/api";
	
	/**
	 * All six keys are required. If any is missing or mistyped, including "nextIndexStart", the
	 * result is null after a log line, even when the list itself parsed.
	 */
	private AppList parseSearchResult(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				AppList appList = null;
				JSONObject json = new JSONObject(data);
				appList = new AppList();
				appList.setId(json.getInt("id"));
				appList.setName(json.getString("name"));
				appList.setTotal(json.getInt("total"));
				appList.setList(parseAppDetails(json.getJSONArray("list")));
				appList.setNextIndexStart(json.getInt("nextIndexStart"));
				appList.setListSize(json.getInt("listSize"));
				return appList;
			} catch (Exception e) {
				LogUtils.error("Parse Appchina search result error!");
			}
		}
		return null;
	}
	
	/**
	 * Each entry is read with parseSimpleDetail, so it lacks description, snapshots and
	 * categoryId. One bad entry fails the whole result.
	 */
	private ArrayList<AppDetail> parseAppDetails(JSONArray array) throws JSONException {
		ArrayList<AppDetail> details = new ArrayList<AppDetail>();
		int length = array.length();
		
		for(int i = 0; i < length; i++) {
			JSONObject json = array.getJSONObject(i);
			details.add(AppDetail.parseSimpleDetail(json));
		}
		return details;
	}
	
	public AppList searchApps(String query, int indexStart, int size) {
		
		Bundle bundle = new Bundle();
		bundle.putString("api", APPCHINA_APP);
		
		SearchRequest searchReq = new SearchRequest(query, indexStart, size);
		bundle.putString("param", searchReq.buildParam());
		
		return parseSearchResult(HttpUtils.httpPost(APPCHINA_API_URL, bundle).getData());
	}
}
