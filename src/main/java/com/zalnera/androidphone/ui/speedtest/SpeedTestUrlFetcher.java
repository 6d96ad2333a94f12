/*
 * Asks the jump host for a speed-test download URL and returns it, or null when the request or
 * parsing fails. The request carries the app version, the stored video id as chid and the user
 * type, and the reply is accepted only when its err field is 200.
 */
package com.zalnera.androidphone.ui.speedtest;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import org.json.JSONObject;

public class SpeedTestUrlFetcher {
	public static String fetchSpeedTestUrl(Context context) {
		String speed_test_url = null;
		try {
			String req_url = DataCommon.JUMP_HOST
					+ "format=json"
					+ "&sv="
					+ PackageUtils.getVersionName(context)
					+ "&chid="
					+ SpeedTestPrefs.getVideoId(context)
					+ "&type="
					+ BoxPlay2.getUserType(context, false);
			LogUtils.debug("july08:speed_test_videoid:"+SpeedTestPrefs.getVideoId(context));
			// Any exception from the request or from reading its data ends in the catch below and
			// leaves the result null.
			speed_test_url = SpeedTestUrlFetcher
					.parseSpeedTestUrl(HttpUtils.httpGets(req_url, null).getData());
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return speed_test_url;
	}

	private static String parseSpeedTestUrl(String data) {
		String url = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				// A missing err or data key makes getInt or getJSONObject throw, and the catch
				// below turns that into a null result.
				if (jsonObject != null && jsonObject.getInt("err") == 200) {
					JSONObject obj = jsonObject.getJSONObject("data");
					if (obj != null && !TextUtils.isEmpty(obj.getString(""))) {
						url = obj.getString("");
					}
				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}
		return url;
	}
}
