/*
 * Opens settings on tap by starting the main fragment activity with the user tab selected, plus a
 * native settings link passed as extras for that activity to act on.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;

class SettingClickListener implements View.OnClickListener {
		SettingClickListener(UserBaseInfoView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(this.view.context, MainFragmentActivity.class);
			intent.putExtra("extra_key_selected_tab", "user");
			intent.putExtra("target", "native");
			intent.putExtra("link", "pptv://page/usercenter/setting");
			// CLEAR_TOP and SINGLE_TOP together reuse an existing MainFragmentActivity, which
			// receives these extras as a new intent.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.view.context.startActivity(intent);
		}

		final UserBaseInfoView view;
	}
