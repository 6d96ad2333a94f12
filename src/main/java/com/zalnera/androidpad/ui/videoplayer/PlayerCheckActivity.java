/*
 * Shows a player check screen from player_check_layout, titled by the intent's "title" extra when
 * that is non-empty. The feedback button opens FeedbackActivity and closes this screen; every
 * other registered click, which here is only the back button, just closes it. However it closes,
 * finish first sets result code 9002 with no data, so a caller that started this screen for a
 * result always gets that code.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.FeedbackActivity;

public class PlayerCheckActivity extends BaseActivity implements
		View.OnClickListener {

	private PlayerState state = PlayerState.STATE_BEGIN;
	private TextView backButton;
	private TextView titleText;
	private View feedbackButton;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_check_layout);
		initViews();

	}

	protected void initViews() {
		backButton = (TextView) findViewById(R.id.video_network_back_button);
		feedbackButton = findViewById(R.id.player_check_feedback_btn);
		backButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.check_state_progressbar);
		titleText = (TextView) findViewById(R.id.network_title);
		String vt = getIntent().getStringExtra("title");
		// An empty or missing extra keeps the title set in the layout.
		if (!TextUtils.isEmpty(vt)) {
			titleText.setText(vt);
		}
		// Both check icons lose any background colour and are drawn over a transparent one.
		findViewById(R.id.check_starting_icon).setBackgroundColor(
				Color.TRANSPARENT);
		findViewById(R.id.check_finishing_icon).setBackgroundColor(
				Color.TRANSPARENT);
	}

	@Override
	public void finish() {
		// Set on every finish, including the one right after starting FeedbackActivity, so the
		// caller sees 9002 either way.
		setResult(9002, null);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_check_feedback_btn:
			startActivity(new Intent(this, FeedbackActivity.class));
			finish();
			break;

		// Any other registered click, the back button included, just closes the screen.
		default:
			finish();
			break;
		}
	}

}
