package com.zalnera.androidpad.ui.usercenter.revisepwd;

/**
 * Rates a new password: 1 not allowed (under 6 or over 20 characters), else 2 weak, 3 medium,
 * 4 strong by how many kinds of characters it mixes (digits, letters, others).
 */
public class PasswordStrengthChecker {

	private static final PasswordStrengthChecker INSTANCE = new PasswordStrengthChecker();

	public static PasswordStrengthChecker getInstance() {
		return INSTANCE;
	}

	public int getStrength(String password) {
		if (password == null || password.length() < 6 || password.length() > 20) {
			return 1;
		}
		boolean digit = false;
		boolean letter = false;
		boolean other = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				letter = true;
			} else {
				other = true;
			}
		}
		int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
		return kinds + 1;
	}
}
