/*
 * Static helpers for building comment request URLs and authorization headers.
 */
package com.zalnera.android.data.commentsv3;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class CommentsV3Utils {
	public static String fillPlaceholders(String url, String... args) {
		if (!Strings.isNullOrEmpty(url) && args != null) {
			for (String arg : args) {
				if (!Strings.isNullOrEmpty(arg)) {
					// Each non-empty arg fills the leftmost remaining {...} placeholder, and empty
					// args are skipped. For example, "a/{x}/b/{y}" with args "", "2" gives
					// "a/2/b/{y}".
					url = url.replaceFirst("[{].*?[}]", arg);
				}
			}
		}
		return url;
	}
	
	public static Map<String, String> authorizationHeaders(String token) {
		Map<String, String> headers = Maps.newHashMap();
		if (!Strings.isNullOrEmpty(token)) {
			// A null or empty token yields an empty map rather than a header with no value.
			headers.put("Authorization", "tk=" + token);
		}
		return headers;
	}
}
