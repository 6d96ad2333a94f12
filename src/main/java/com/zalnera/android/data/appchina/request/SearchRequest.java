/*
 * Builds the JSON request parameter for a paged search. It holds the query text, the index the
 * page starts at and the page size, and buildParam adds them to the fixed apiVer, channel and type
 * values.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest {
	
	private final String type = "search";
	private String query;
	private int indexStart;
	private int size;
	
	public SearchRequest(String query, int indexStart, int size) {
		this.query = query;
		this.indexStart = indexStart;
		this.size = size;
	}
	
	public String buildParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("apiVer", "1");
			json.put("channel", "api.pptv");
			json.put("type", type);
			// With org.json, putting a null value removes the key, so a null query is sent with no
			// "query" field at all.
			json.put("query", query);
			json.put("indexStart", indexStart);
			json.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
