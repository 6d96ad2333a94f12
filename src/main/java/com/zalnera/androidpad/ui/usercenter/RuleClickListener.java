package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

import com.zalnera.androidpad.R;

/** "Rules" was clicked: the points rules show in a dialog. */
class RuleClickListener implements View.OnClickListener {

	private final UserCreditPointActivity activity;

	RuleClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRuleDialog(R.array.credit_rule_titles, R.array.credit_rule_texts);
	}
}
