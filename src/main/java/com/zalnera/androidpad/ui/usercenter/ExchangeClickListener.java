/*
 * Opens the exchange screen and passes the points label's current text under the "avilable_point"
 * extra.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/** "Exchange" was clicked: the exchange screen opens with the points the user has. */
class ExchangeClickListener implements View.OnClickListener {

	private final UserCreditPointActivity activity;

	ExchangeClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserCreditPointExchangeActivity.class);
		// The label's text is passed as shown at click time, so the receiving screen gets whatever
		// that label held.
		intent.putExtra("avilable_point", ((TextView) activity.findViewById(R.id.zalnera_user_points)).getText().toString());
		activity.startActivity(intent);
	}
}
