/*
 * Fetches the whole category tree in one request and parses it into nested Category lists.
 * fetchCategories posts a parameterless tree request and returns the parsed top level directly.
 * parseCategoryArray recurses into each node's "children". The caller's listener hears only about
 * failures, through a wrapper listener passed to the post. A parse error gives null, while an
 * empty top-level array gives an empty list.
 */
package com.zalnera.android.data.appchina.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.Category;
import com.zalnera.android.data.appchina.request.CatTreeRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryHandler {

	private final static String APPCHINA_APP = "market.ThirdParty";
	private final static String APPCHINA_API_URL = "http://www.appchina.com/market/api";
	
	/**
	 * The reply's root must be a JSON array, not an object, or the JSONArray constructor throws
	 * and null is returned.
	 */
	private ArrayList<Category> parseCategories(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				return parseCategoryArray(new JSONArray(data));
			} catch (Exception e) {
				LogUtils.error("Parse Appchina categories error!");
			}
		}
		return null;
	}
	
	/**
	 * Recurses once per tree level, so recursion depth equals tree depth. Every node, leaves
	 * included, must carry a "children" array (leaves have an empty one). A node without it
	 * throws, and the exception propagates up through every level to parseCategories, which
	 * discards the whole tree.
	 */
	private ArrayList<Category> parseCategoryArray(JSONArray array) throws JSONException {
		ArrayList<Category> categories = new ArrayList<Category>();
		int length = array.length();
		
		for(int i = 0; i < length; i++) {
			JSONObject json = array.getJSONObject(i);
			Category category = new Category();
			category.setId(json.getInt("id"));
			category.setName(json.getString("name"));
			category.setIcon(json.getString("icon"));
			category.setChildren(parseCategoryArray(json.getJSONArray("children")));
			categories.add(category);
		}
		return categories;
	}
	
	public ArrayList<Category> fetchCategories(final HttpUtils.HttpResultListener<HttpUtils.HttpResultListener.NULL> httpResultListener) {

		// Adapts the caller's listener to the type httpPost expects. Success is not forwarded,
		// because the result comes back as the return value instead.
		HttpUtils.HttpResultListener<BaseLocalModel> listener = new HttpUtils.HttpResultListener<BaseLocalModel>() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSuccess(BaseLocalModel bl) {
				
			}
			
			@Override
			public void onFail(Throwable e) {
				// The caller may pass null when it does not care about failures.
				if (httpResultListener != null) {
					httpResultListener.onFail(e);
				}
			}
		};
		
		Bundle bundle = new Bundle();
		bundle.putString("api", APPCHINA_APP);

		CatTreeRequest catTreeReq = new CatTreeRequest();
		bundle.putString("param", catTreeReq.buildParam());

		return parseCategories(HttpUtils.httpPost(APPCHINA_API_URL, bundle, listener).getData());
	}
}
