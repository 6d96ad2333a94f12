/*
 * Fetches a VIP user's grade. The constructor builds a GET URL from the username and token,
 * fetchGrade requests it, and parseGrade maps the "info" and "gradeInfo" objects of a code-0
 * response onto a VipGradeResult that keeps a reference to this request.
 */
package com.zalnera.android.data.user;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGradeRequest {

	private String url = "";

	public VipGradeRequest(String uname, String token) {

		this.url = "https://vgs.service.example/vipuser/grade?";
		// Username and token are inserted as given, without encoding, and "cb" is sent empty.
		this.url += String.format("username=%s&token=%s&format=json&cb=", uname, token);
	}

	/**
	 * Returns null for an empty body, invalid JSON or a non-zero code. With code 0 it always
	 * returns a result, even when "info" or "gradeInfo" is missing, in which case those fields
	 * keep 0, 0.0 or null. A missing "code" reads as 0 and counts as success.
	 */
	private VipGradeResult parseGrade(String response) {
		VipGradeResult result = null;
		if (!TextUtils.isEmpty(response)) {
			int code = -1;
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Created before the code check and discarded when the code is non-zero.
				VipGradeResult gradeResult = new VipGradeResult(VipGradeRequest.this);
				code = jsonObject.optInt("code");
				if (code == 0) {
					JSONObject info = jsonObject.optJSONObject("info");
					if (info != null) {
						gradeResult.vipGrade = info.optInt("vipGrade");
						gradeResult.totalCredit = info.optInt("totalCredit");
						gradeResult.dailySpeed = info.optInt("dailySpeed");
						// optDouble gives NaN when "progress" is absent from an otherwise present
						// info object.
						gradeResult.progress = info.optDouble("progress");
					}
					JSONObject gs = jsonObject.optJSONObject("gradeInfo");
					if (gs != null) {
						gradeResult.grade = gs.optInt("grade");
						gradeResult.beginCredit = gs.optInt("beginCredit");
						gradeResult.endCredit = gs.optInt("endCredit");
						gradeResult.gradeName = gs.optString("gradeName");
						gradeResult.gradeIcon = gs.optString("gradeIcon");
					}
					result = gradeResult;
				} else {
					LogUtils.error("code=" + code + ", message=");
				}
			} catch (JSONException ex) {
				LogUtils.error(ex + ", code=" + code + ", message=", ex);
			}
		}
		return result;
	}

	/**
	 * Null whenever the request returns no model or an empty body; otherwise whatever parseGrade
	 * produces.
	 */
	public VipGradeResult fetchGrade() {
		VipGradeResult result = null;
		BaseLocalModel baseLocalModel = HttpUtils.httpGet(this.url, null);
		if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
			result = parseGrade(baseLocalModel.getData());
		}
		return result;
	}
}
