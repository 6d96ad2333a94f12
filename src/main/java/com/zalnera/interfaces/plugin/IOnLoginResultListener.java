package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

/** Hears a sign-in's result, as a JSON object. */
public interface IOnLoginResultListener {
	void onLogin(JSONObject result);
}
