package com.zalnera.android.ad.mraid;

import org.json.JSONObject;

/** An MRAID ad's expand properties (mraid.setExpandProperties): size and its own close button. */
public class MraidProperties {
	public int width = -1;
	public int height = -1;
	public boolean useCustomClose;
	public boolean isModal = true;

	/** The properties from their JSON form; what the text lacks keeps its default. */
	public static MraidProperties fromJson(String json) {
		MraidProperties p = new MraidProperties();
		if (json == null) {
			return p;
		}
		try {
			JSONObject o = new JSONObject(json);
			p.width = o.optInt("width", p.width);
			p.height = o.optInt("height", p.height);
			p.useCustomClose = o.optBoolean("useCustomClose", p.useCustomClose);
			p.isModal = o.optBoolean("isModal", p.isModal);
		} catch (Exception e) {
			// not JSON: the defaults stand
		}
		return p;
	}
}
