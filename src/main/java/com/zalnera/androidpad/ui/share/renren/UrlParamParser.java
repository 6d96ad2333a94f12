package com.zalnera.androidpad.ui.share.renren;

import android.net.Uri;
import android.os.Bundle;

/** The query and fragment parameters of a url, in a Bundle; a fragment value wins. */
class UrlParamParser {

	static Bundle parseUrl(String url) {
		Bundle params = new Bundle();
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			params.putString(name, uri.getQueryParameter(name));
		}
		String fragment = uri.getEncodedFragment();
		if (fragment != null) {
			for (String pair : fragment.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
				}
			}
		}
		return params;
	}
}
