/*
 * Shows the mail-binding screen in a window 1000 pixels wide, wires the submit and cancel
 * listeners, and reports on back press whether binding finished. startBinding reveals the progress
 * layout and starts a BoundMailTask. The handler, boundMail, done, verifying and boundUser fields
 * are package-visible so the companion listener, handler and task classes can read and update
 * them.
 */
package com.zalnera.androidpad.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.passport.BindInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

/**
 * 绑定邮箱Activity
 */
public class BoundMailActivity extends BaseActivity {

	Handler handler = new BoundMailHandler(this);
	
	String boundMail;
	boolean done = false;
	boolean verifying;
	
	BindInfo boundUser;
	
	/**
	 * Fills the info text by putting the address into the bound_mail_bind_tip format string.
	 */
	final void showBoundMail(String boundMail) {
		TextView textView = (TextView) findViewById(R.id.boundMailInfo);
		textView.setText(String.format(
				getString(R.string.bound_mail_bind_tip), boundMail));
	}

	final void startBinding() {
		findViewById(R.id.bindprogress_layout).setVisibility(View.VISIBLE);
		new BoundMailTask(this).start();
	}

	/**
	 * Back always returns RESULT_OK, so callers tell success apart only by the "isDone" extra,
	 * which carries the done flag.
	 */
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
		setContentView(R.layout.activity_bound_mail);
		getWindow().setLayout(1000, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView usernameField = (TextView) findViewById(R.id.userNameTxt);
		usernameField.setText(UserSession.getDisplayName(this));
		findViewById(R.id.boundButton).setOnClickListener(new BoundMailSubmitListener(this));
		findViewById(R.id.backBoundMail).setOnClickListener(new BoundMailCancelListener(this));
	}
}
