package com.zalnera.androidpad.ui.detail;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

/**
 * The subscribed programs as a screen of their own (the start screen's "push_2" start, the followed
 * channels and the detail row open it): it holds the SubscribeActivity fragment.
 */
public class SubscribeListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new SubscribeActivity()).commit();
		}
	}
}
