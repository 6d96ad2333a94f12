package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

/** Hears the device's place (longitude, latitude), as a JSON object. */
public interface IOnGetLocationListener {
	void onGetLocation(JSONObject result);
}
