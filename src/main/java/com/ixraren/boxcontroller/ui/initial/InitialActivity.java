package com.ixraren.boxcontroller.ui.initial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraren.boxcontroller.ui.home.MainActivity;

/**
 * Entry of the remote controller: opens the remote's main screen with the extras it was started
 * with, and closes.
 */
public class InitialActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
