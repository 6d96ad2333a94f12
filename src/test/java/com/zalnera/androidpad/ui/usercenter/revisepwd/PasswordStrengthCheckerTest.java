/*
 * PasswordStrengthChecker.getStrength scores a password from 1 to 4: 1 for null or a length
 * outside 6 to 20, and higher the more character kinds are mixed.
 */
package com.zalnera.androidpad.ui.usercenter.revisepwd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordStrengthCheckerTest {

	private final PasswordStrengthChecker checker = PasswordStrengthChecker.getInstance();

	@Test
	public void lengthOutsideSixToTwentyIsNotAllowed() {
		assertEquals(1, checker.getStrength("a1b2c"));
		// Five characters and twenty-one characters both score 1.
		assertEquals(1, checker.getStrength("a12345678901234567890"));
		assertEquals(1, checker.getStrength(null));
	}

	@Test
	public void strengthGrowsWithTheKindsMixed() {
		assertEquals(2, checker.getStrength("123456"));
		assertEquals(3, checker.getStrength("abc123"));
		// Digits alone score 2, letters with digits 3, and adding a symbol 4.
		assertEquals(4, checker.getStrength("abc12!"));
	}
}
