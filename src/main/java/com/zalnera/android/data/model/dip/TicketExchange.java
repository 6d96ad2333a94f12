/*
 * Reads a ticket exchange response into a public error code, message and validity time.
 */
package com.zalnera.android.data.model.dip;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class TicketExchange extends BaseDipModel {
	public int errorCode;

	public String message;

	public long validateTime;

	/**
	 * Returns null for empty input or when the text cannot be parsed, and logs the exception.
	 */
	public static TicketExchange parseFromJson(String jsonRst) {
		if (!TextUtils.isEmpty(jsonRst)) {
			try {
				JSONObject json = new JSONObject(jsonRst);
				TicketExchange dipTicketExchange = new TicketExchange();
				// errorCode is read as a string and converted by ParseUtil.parseInt with -1 as the
				// fallback; a missing key passes the empty string.
				dipTicketExchange.errorCode = ParseUtil.parseInt(json.optString("errorCode", ""), -1);
				dipTicketExchange.message = json.optString("message");
				JSONObject order = json.optJSONObject("order");
				if (order != null) {
					// The time sits at order.validTime.time; if either object is missing,
					// validateTime stays 0.
					JSONObject validTime = order.optJSONObject("validTime");
					if (validTime != null) {
						dipTicketExchange.validateTime = validTime.optLong("time", 0);
					}
				}
				return dipTicketExchange;
			} catch (Exception e) {
				LogUtils.error("jsmith TicketExchange error:" + e, e);
			}
		}

		return null;
	}
}
