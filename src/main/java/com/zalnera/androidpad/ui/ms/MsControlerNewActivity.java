/*
 * Hosts the fragment layout in a FragmentActivity. Because it does not extend BaseActivity, it
 * calls BaseActivity's static pause and resume hooks itself.
 */
package com.zalnera.androidpad.ui.ms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class MsControlerNewActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_controler_new_activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs after the superclass callback and is paired with BaseActivity.onActivityResume in onResume.
		BaseActivity.onActivityPause(this);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Called after super.onResume, mirroring the pause hook in onPause.
		BaseActivity.onActivityResume(this);
	}
	
	
}
