package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

/** Hears a share's result, as a JSON object. */
public interface IOnShareResultListener {
	void onShareResult(JSONObject result);
}
