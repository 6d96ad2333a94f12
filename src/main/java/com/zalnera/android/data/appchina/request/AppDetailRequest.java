/*
 * Builds the JSON request parameter for one app's details. buildParam emits fixed apiVer, channel
 * and type values plus the app id given to the constructor.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailRequest {

	private final String type = "appDetail";
	private long id;
	
	public AppDetailRequest(long id) {
		this.id = id;
	}
	
	public String buildParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("apiVer", "1");
			json.put("channel", "api.pptv");
			json.put("type", type);
			json.put("id", id);
		} catch (JSONException e) {
			// If a put fails, the stack trace is printed and the keys already added are still
			// returned.
			e.printStackTrace();
		}
		return json.toString();
	}
}
