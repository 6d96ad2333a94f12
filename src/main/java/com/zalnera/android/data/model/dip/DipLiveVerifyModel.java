/*
 * Turns a JSON reply into a live verify result by reading two keys into the fields inherited from
 * BaseDipModel.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * 直播是否已购买的校验结果：错误码和提示
 */
public class DipLiveVerifyModel extends BaseDipModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null when data is not valid JSON.
	 */
	public static DipLiveVerifyModel parse(String data) {
		DipLiveVerifyModel model = null;
		try {
			JSONObject json = new JSONObject(data);
			model = new DipLiveVerifyModel();
			model.setMessage(json.optString("message"));
			// The key is lowercase errorcode. optInt gives 0 when the key is absent or cannot be
			// read as a number.
			model.setErrorCode(json.optInt("errorcode"));
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return model;
	}
}
