/*
 * Adds title, description, url, icon, tag and type fields to AccountRequest. The constructor only
 * passes the Context up.
 */
package com.zalnera.android.data.model.extra;

import android.content.Context;

import com.zalnera.android.data.user.AccountRequest;

/**
 * extra-info model
 *
 */
public class ExtraInfo extends AccountRequest {

	public String title;
	public String desc;
	public String url;
	public String icon;
	public String tag;//通用互动
	public String type;//通用互动

	public ExtraInfo(Context context) {
		super(context);
	}

}
