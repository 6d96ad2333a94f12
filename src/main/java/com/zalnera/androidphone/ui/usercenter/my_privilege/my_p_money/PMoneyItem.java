/*
 * Pairs the title and subtitle texts shown in one price row.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public final class PMoneyItem {
	String title;
	String subtitle;

	public PMoneyItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}
}
