package com.zalnera.androidpad.ui.login;

/**
 * The account screen the user was last on (the tag of LoginActivity, RegisterActivity or
 * ProfileActivity; the left bar's account button opens that one again), and whether a sign-in
 * started from a detail page is still awaited.
 */
public final class LoginState {

	/** LoginActivity.TAG: the account button opens the sign-in page until another page is noted. */
	static final String LOGIN_PAGE = "LoginActivity";

	private static String currentPage = LOGIN_PAGE;

	private static boolean loginPending;

	private LoginState() {
	}

	public static synchronized String getCurrentPage() {
		return currentPage;
	}

	public static synchronized void setCurrentPage(String page) {
		currentPage = page != null ? page : LOGIN_PAGE;
	}

	public static synchronized boolean isLoginPending() {
		return loginPending;
	}

	public static synchronized void setLoginPending(boolean pending) {
		loginPending = pending;
	}
}
