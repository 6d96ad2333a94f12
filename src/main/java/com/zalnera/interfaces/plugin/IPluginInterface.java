package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;

/**
 * What the host app offers its plugins: the user, sign-in, location, playing videos, sharing and
 * statistics. Results are JSON objects with "errorCode" (0 success) and "errorMessage".
 */
public interface IPluginInterface {

	JSONObject getUserInfo(Context context);

	JSONObject login(Context context, IOnLoginResultListener listener);

	void getLocation(Context context, IOnGetLocationListener listener);

	void play(Context context, Intent intent);

	void playLocal(Context context, Intent intent, String url, int vw);

	void sendDACStatistics(Context context, String currentPage);

	void sendBipStatistics(Context context, String key, String eventKey, String value);

	void share(Context context, int shareType, String title, String imgPath);

	void share(Context context, int snsCode, int shareType, String title, String imgPath,
			IOnShareResultListener listener);
}
