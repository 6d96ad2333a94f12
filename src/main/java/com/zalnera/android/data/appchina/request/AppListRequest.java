/*
 * Builds the JSON request parameter for one page of a category listing. It sends fixed api fields
 * with type "appList" and subType "category", then the category id, start offset and page size
 * from the constructor. The id is not sent as given.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest {

	private final String type = "appList";
	private final String subType = "category";
	private int categoryId;
	private int start;
	private int size;

	public AppListRequest(int categoryId, int start, int size) {
		this.categoryId = categoryId;
		this.start = start;
		this.size = size;
	}

	public String buildParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("apiVer", "1");
			json.put("channel", "api.pptv");
			json.put("type", type);
			json.put("subType", subType);
			// the category id is sent with bit 20 set
			json.put("id", categoryId | 0x100000);
			json.put("start", start);
			json.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
