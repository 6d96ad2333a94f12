/*
 * Builds the parameterless JSON request for the category tree. Every call yields the same string
 * of fixed apiVer, channel, type and subType values.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CatTreeRequest {

	private final String type = "catTree";
	private final String subType = "category";
	
	public CatTreeRequest() {

	}
	
	public String buildParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("apiVer", "1");
			json.put("channel", "api.pptv");
			json.put("type", type);
			json.put("subType", subType);
		} catch (JSONException e) {
			// On a failed put, the keys added so far are still returned.
			e.printStackTrace();
		}
		return json.toString();
	}
}
