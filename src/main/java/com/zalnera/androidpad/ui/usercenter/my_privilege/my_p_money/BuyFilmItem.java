package com.zalnera.androidpad.ui.usercenter.my_privilege.my_p_money;

/** A film the user bought: its title and when. */
public class BuyFilmItem {
	public String title;
	public String time;
}
