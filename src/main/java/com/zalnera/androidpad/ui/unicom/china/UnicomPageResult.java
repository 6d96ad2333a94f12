package com.zalnera.androidpad.ui.unicom.china;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a carrier page tells at its end, as the {...} in its body: "result" (0 done), "msg" (the
 * carrier's words), and for an order "orderid", "type", "mode", for a phone number "mobile" and
 * "area".
 */
final class UnicomPageResult {

	final boolean ok;

	final String message;

	final JSONObject json;

	private UnicomPageResult(JSONObject json) {
		this.json = json;
		this.ok = json.optInt("result", -1) == 0;
		this.message = json.optString("msg", null);
	}

	/** Null when the text is not a JSON object. */
	static UnicomPageResult parse(String source) {
		try {
			return new UnicomPageResult(new JSONObject(source));
		} catch (JSONException e) {
			return null;
		}
	}
}
