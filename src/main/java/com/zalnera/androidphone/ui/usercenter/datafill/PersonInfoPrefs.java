/*
 * Reads the signed flag, the email flag and the signed record from the "person_info" preferences
 * through PreferencesUtils, passing false, false and an empty string as the defaults.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class PersonInfoPrefs {

	public static boolean isSigned(Context context) {
		return PreferencesUtils.getPreference(context, "person_info", "signed", false);
	}
	
	public static boolean hasEmail(Context context) {
		return PreferencesUtils.getPreference(context, "person_info", "email", false);
	}

	public static String getSignedRecord(Context context) {
		return PreferencesUtils.getPreference(context, "person_info", "singedrecord", "");
	}
	
	
}
