/*
 * Hosts MovieTicketFragment in R.id.container of the shared user-level layout.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidpad.R;

/**
 *	我的电影券用户中心
 *
 */
public class MovieTicketActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_level);

		// Skipped on recreation so the restored fragment is not duplicated.
		if (savedInstanceState == null) {
		MovieTicketFragment f = new MovieTicketFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
		}
	}

}
