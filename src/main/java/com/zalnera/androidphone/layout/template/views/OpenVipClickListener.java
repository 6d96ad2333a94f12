/*
 * Click listener that starts VipActivity from the open-VIP template, but only after ensureLoggedIn
 * returns true; unlike the cover button it adds no extras.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class OpenVipClickListener implements View.OnClickListener {

	final VipOpenTemplate template;
	
	OpenVipClickListener(VipOpenTemplate template) {
		this.template = template;
	}
	
	@Override
	public void onClick(View v) {
		if (template.ensureLoggedIn()) {
			Intent intent = new Intent(template.context, VipActivity.class);
			template.context.startActivity(intent);
		}
	}
}
