/*
 * Shows the phone-binding screen in a window 1000 pixels wide, fills its info line from
 * DeviceUtils, and reports completion through the "isDone" result extra on back press. One shared
 * BoundPhoneClickListener serves both the back and bound-phone buttons, while the next button gets
 * its own listener. The phone, done and handler fields are package-visible for those helper
 * classes.
 */
package com.zalnera.androidpad.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.androidpad.R;

/**
 * 绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity {

	String phone;
	boolean done = false;
	
	private View.OnClickListener buttonListener = new BoundPhoneClickListener(this);
	Handler handler = new BoundPhoneHandler(this);
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isDone", done);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bound_phone);
		getWindow().setLayout(1000, ViewGroup.LayoutParams.MATCH_PARENT);

		// The bound_phone_info format takes two arguments, in order the bind text and then the
		// bound number.
		TextView tv = (TextView) findViewById(R.id.boundPhoneInfo);
		tv.setText(String.format(getString(R.string.bound_phone_info),
				DeviceUtils.getBindText(getApplicationContext()), DeviceUtils.getBindNumber(getApplicationContext())));
		findViewById(R.id.backBoundPhone).setOnClickListener(buttonListener);
		findViewById(R.id.boundPhoneButton).setOnClickListener(buttonListener);
		findViewById(R.id.boundButton).setOnClickListener(new BoundPhoneNextListener(this));
	}
}
