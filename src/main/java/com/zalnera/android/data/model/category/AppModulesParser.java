/*
 * Wraps a handler parser that has the same simple name. It reads the outer JSON envelope, picks
 * either the "page" object or the whole response, and passes that text to the handler. It then
 * stamps the envelope's code and msg onto the result. Empty input, a non-200 code alongside a
 * page, or any exception gives null.
 */
package com.zalnera.android.data.model.category;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class AppModulesParser {
	/**
	 * The fully qualified type is needed because the handler shares this class's simple name.
	 */
	private com.zalnera.android.data.handler.AppModulesParser handler;

	public AppModulesParser() {
		super();
		handler = new com.zalnera.android.data.handler.AppModulesParser();
	}


	public AppModulesObject parse(String response) {
		AppModulesObject module = null;

		if (TextUtils.isEmpty(response))
			return module;

		new AppModulesObject();

		try {
			JSONObject json = new JSONObject(response);
			if (json != null) {
				int code = json.optInt("code");
				String msg = json.optString("msg");

				JSONObject page = json.optJSONObject("page");
				AppModulesObject parsed;
				// Without a "page" object the whole response is parsed whatever the code; with
				// one, the code must be 200.
				if (page == null) {
                    parsed = handler.parseAppModules(response);
				} else {
					if (code == 200) {
						parsed = handler.parseAppModules(page.toString());
					} else {
						return module;
					}
				}

				if (parsed != null) {
					parsed.setErrorCode(code);
					parsed.setMessage(msg);
					module = parsed;
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return module;
	}
}
