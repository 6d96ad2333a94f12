/*
 * Holds device-type tags with their numeric codes, and stores named string tokens in a private
 * preferences file. getDeviceType looks a tag up in a map filled once in a static block, and
 * getToken and setToken read and write string values by key in the preferences file.
 */
package com.zalnera.dlna.dmc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class DMCConfig {

	public static final String TYPE_OTHER = "11";
	    
	public static final String PC = "PC";
	public static final String IPAD = "IPAD";
	public static final String IPHONE = "IPHONE";
	public static final String ANDROIDPAD = "ANDROIDPAD";
	public static final String ANDROIDPHONE = "ANDROIDPHONE";
	public static final String ANDROIDTV = "ANDROIDTV";
	public static final String WINDOWSPHONE7 = "WINDOWSPHONE7";
	public static final String MACOS = "MACOS";
	public static final String WINDOWSMETRO = "WINDOWSMETRO";
	public static final String PPDONGLE = "PPDONGLE";
	public static final String STB = "STB";
	public static final String PPVOD = "PPVOD";
	public static final String ZALNERA = "ZALNERA";
	public static final String NETWORK = "NETWORK";
	
	/**
	 * Maps each tag from PC to STB to its code, "0" to "10"; the raw type is why getDeviceType
	 * casts the result.
	 */
	private final static HashMap DEVICE_MAP = new HashMap();
	static {
		DEVICE_MAP.put(PC, "0");
		DEVICE_MAP.put(IPAD, "1");
		DEVICE_MAP.put(IPHONE, "2");
		DEVICE_MAP.put(ANDROIDPAD, "3");
		DEVICE_MAP.put(ANDROIDPHONE, "4");
		DEVICE_MAP.put(ANDROIDTV, "5");
		DEVICE_MAP.put(WINDOWSPHONE7, "6");
		DEVICE_MAP.put(MACOS, "7");
		DEVICE_MAP.put(WINDOWSMETRO, "8");
		DEVICE_MAP.put(PPDONGLE, "9");
		DEVICE_MAP.put(STB, "10");
    }
	
	private static final String SHARED_PREFERENCE_NAME = "dlna_token";

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to the calling app.
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context, String key) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns null when no token has been stored under the key.
        return preferences.getString(key, null);
    }

    public static void setToken(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

	/**
	 * Returns the code as a string, for example "5" for ANDROIDTV; tags without an entry, such as
	 * PPVOD, ZALNERA and NETWORK, give null.
	 */
	public static String getDeviceType(String tag) {
		// A null or unknown tag also gives null.
		return (String) DEVICE_MAP.get(tag);
	}

}
