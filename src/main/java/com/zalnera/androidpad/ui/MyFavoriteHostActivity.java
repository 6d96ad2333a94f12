package com.zalnera.androidpad.ui;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

/**
 * The favourites as a screen of its own (the side bar's favourites button opens it): it holds the
 * MyFavoriteActivity page, which is a fragment.
 */
public class MyFavoriteHostActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new MyFavoriteActivity()).commit();
		}
	}
}
