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
			Intent localIntent = new Intent(this.view.context, MainFragmentActivity.class);
			localIntent.putExtra("extra_key_selected_tab", "user");
			localIntent.putExtra("target", "native");
			localIntent.putExtra("link", "pptv://page/usercenter/setting");
			// 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is FLAG_ACTIVITY_SINGLE_TOP.
			// Together they reuse an existing MainFragmentActivity, which receives these extras as
			// a new intent.
			localIntent.addFlags(67108864);
			localIntent.addFlags(536870912);
			this.view.context.startActivity(localIntent);
		}

		final UserBaseInfoView view;
	}
