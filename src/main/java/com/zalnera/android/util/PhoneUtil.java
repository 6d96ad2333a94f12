/*
 * Validates an 11-digit mainland mobile number and picks its operator by testing prefix patterns
 * in a fixed order. Surrounding spaces are trimmed first.
 */
package com.zalnera.android.util;

import java.util.regex.Pattern;

/** Checks mainland mobile numbers and tells their operator by the number's prefix. */
public class PhoneUtil {

	public enum TYPE {
		CHINA_MOBILE, CHINA_UNICOM, CHINA_NET, VIRTUAL_ISP, OTHER
	}

	/**
	 * Eleven digits: 1, then 3 to 9, then nine more.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/** The virtual operators' numbers (170, 171, 162, 165, 167). */
	private static final Pattern VIRTUAL = Pattern.compile("^1(7[01]|6[257])\\d{8}$");
	private static final Pattern MOBILE = Pattern.compile("^1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8}$");
	private static final Pattern UNICOM = Pattern.compile("^1(3[0-2]|4[56]|5[56]|6[67]|7[0156]|8[56])\\d{8}$");
	private static final Pattern TELECOM = Pattern.compile("^1(33|349|4[9]|53|7[3479]|8[019]|9[0139])\\d{7,8}$");

	public static boolean isPhoneNum(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}

	public static TYPE getPhoneType(String s) {
		// Numbers failing the basic shape are OTHER before any operator test.
		if (!isPhoneNum(s)) return TYPE.OTHER;
		s = s.trim();
		// Virtual is tested first because its prefixes overlap UNICOM's: "17012345678" matches
		// both, and this order makes it VIRTUAL_ISP.
		if (VIRTUAL.matcher(s).matches()) return TYPE.VIRTUAL_ISP;
		if (MOBILE.matcher(s).matches()) return TYPE.CHINA_MOBILE;
		if (UNICOM.matcher(s).matches()) return TYPE.CHINA_UNICOM;
		if (TELECOM.matcher(s).matches()) return TYPE.CHINA_NET;
		return TYPE.OTHER;
	}
}
