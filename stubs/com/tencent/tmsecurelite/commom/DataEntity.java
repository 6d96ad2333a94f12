package com.tencent.tmsecurelite.commom;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tencent phone-manager SDK's result record (not served): named text values. */
public class DataEntity {

	private final Map<String, String> values = new HashMap<String, String>();

	public DataEntity put(String key, String value) {
		values.put(key, value);
		return this;
	}

	/** The value, or "" when it has none. */
	public String optString(String key) {
		String v = values.get(key);
		return v == null ? "" : v;
	}

	public String getString(String key) {
		return optString(key);
	}
}
