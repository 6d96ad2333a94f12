package com.zalnera.androidpad.ui.ms.dmc;

/**
 * Reads the value of a "NAME=value" or "NAME:value" entry of a renderer's caps list.
 */
class CapsValueParser {

	/** The part after the first '=' or ':'; null for an entry with no value. */
	static String parse(String entry) {
		if (entry == null) {
			return null;
		}
		int eq = entry.indexOf('=');
		int colon = entry.indexOf(':');
		int pos = eq < 0 ? colon : (colon < 0 ? eq : Math.min(eq, colon));
		if (pos < 0 || pos == entry.length() - 1) {
			return null;
		}
		return entry.substring(pos + 1).trim();
	}
}
