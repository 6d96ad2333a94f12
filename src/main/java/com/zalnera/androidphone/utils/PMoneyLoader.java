/*
 * Requests the logged-in user's point balance with a signed username and parses the member-info
 * reply. A labelled reply is shown as a toast; otherwise the score is saved and passed to
 * onPMoneyLoaded. onPMoneyLoaded and onPMoneyError do nothing here and are left for subclasses.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sports.MemberInfoHandler;
import com.zalnera.android.data.sports.model.ScheduleScore;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.Maps;
import com.zalnera.android.util.ToastUtil;

import java.util.Map;

public class PMoneyLoader {
	/**
	 * volatile so that a value set by loadPMoneyData is seen when applyPMoneyResult reads it.
	 */
	private volatile ScheduleScore pMoneyInfo = null;
	private final Context context;

	public PMoneyLoader(final Context context) {
		this.context = context;
	}

	private Map<String, String> buildParams(String username) {
		// The sign is the MD5 of the username, "&" and a fixed suffix.
		String signParam = MD5
				.MD5_32(username + "&" + "SIGN_SECRET_PLACEHOLDER");

		// A null MD5 result is sent as an empty sign.
		if (null == signParam) {
			signParam = "";
		}

		Map<String, String> params = Maps.newHashMap();
		params.put("username", username);
		params.put("sign", signParam);
		return params;
	}

	/**
	 * token is the member service's reply (the XML MemberInfoHandler reads). Errors are printed and
	 * reported through onPMoneyError.
	 */
	final void loadPMoneyData(final String token) {
		try {
			final MemberInfoHandler handler = new MemberInfoHandler(
					token);
			this.pMoneyInfo = handler.parseMemberInfo();
			this.applyPMoneyResult();
		} catch (Exception e) {
			e.printStackTrace();
			this.onPMoneyError(e);
		}
	}

	private void applyPMoneyResult() {
		// A parse that yields no info leaves the stored balance unchanged and calls neither hook.
		if (null == this.pMoneyInfo) {
			return;
		}

		// A non-null label is treated as an error message: it is toasted and the score is not
		// saved.
		String error = this.pMoneyInfo.getLabel();
		if (error != null) {
			ToastUtil.showShortMsg(this.context, error);
			return;
		}

		float score = this.pMoneyInfo.getScore();

		AccountPreferences.putPMoney(this.context, score);

		this.onPMoneyLoaded(score);
	}

	protected void onPMoneyLoaded(float pMoney) {
	}

	protected void onPMoneyError(Throwable error) {
	}
	
	public boolean isLoggedIn() {
		return AccountPreferences.getLogin(this.context);
	}
	
	public void fetchPMoney() {
		if (isLoggedIn()) {
			// Sent only when logged in and a username is stored; the reply goes to
			// PMoneyPpLoaderCallback.
			final String token = AccountPreferences.getUsername(this.context);
			if (token != null) {
				final Map<String, String> params = this.buildParams(token);

				HttpLoader loader = new HttpLoader(); 
				loader.load(this.context, params, new PMoneyPpLoaderCallback(this));
			}
		}
	}
}
