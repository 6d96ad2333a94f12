package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.share.OAuth20Activity;
import com.zalnera.androidpad.ui.share.OAuth20Provider;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.share.ShareSettingActivity;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.ui.share.third.ThirdShareProvider;

/**
 * The three share accounts of the settings (Tencent, Sina, the third one): a bound account is
 * unbound and its button shows "bind" again; an unbound one goes to its sign-in.
 */
class ShareClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ShareClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareItem provider;
		if (v == activity.shareButtonOne) {
			provider = new QqShareProvider(activity);
		} else if (v == activity.shareButtonTwo) {
			provider = new SinaShareProvider(activity);
		} else if (v == activity.shareButtonThree) {
			provider = new ThirdShareProvider(activity);
		} else {
			return;
		}
		if (provider.isBound()) {
			provider.unbind();
			activity.styleButton(v);
		} else if (provider instanceof OAuth20Provider) {
			OAuth20Activity.authProvider = (OAuth20Provider) provider;
			activity.startActivity(new Intent(activity, OAuth20Activity.class));
		} else {
			activity.startActivity(new Intent(activity, ShareSettingActivity.class));
		}
	}
}
