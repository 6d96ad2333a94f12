package com.zalnera.dlna;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads what the DLNA SDK reports about a media server's folders. */
public class DLNASdkService {

	/**
	 * The items of a browse reply: a JSON array of the objects {@link DLNASdkDMSItemInfo#toString()}
	 * writes (numbers and flags may come as text). Throws when the text is not such an array.
	 */
	public static DLNASdkDMSItemInfo[] FileItemArrayFromJson(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		DLNASdkDMSItemInfo[] items = new DLNASdkDMSItemInfo[array.length()];
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			DLNASdkDMSItemInfo item = new DLNASdkDMSItemInfo();
			item.objectId = o.optString("objectId", null);
			item.parentObjectId = o.optString("parentObjectId", null);
			item.titleName = o.optString("titleName", null);
			item.isDirectory = "true".equalsIgnoreCase(o.optString("isDirectory"));
			item.fileSize = o.optLong("fileSize", 0);
			item.downloadUrl = o.optString("downloadUrl", null);
			item.fileType = o.optLong("fileType", 0);
			items[i] = item;
		}
		return items;
	}
}
