/*
 * Click listener that opens VipActivity from the cover template once ensureLogin returns true,
 * adding a fixed "aid" string extra to the intent.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class CoverVipClickListener implements View.OnClickListener {
	
	final VipCoverTemplate template;
	
	CoverVipClickListener(VipCoverTemplate template) {
		this.template = template;
	}

	@Override
	public void onClick(View v) {
		// When ensureLogin returns false, no activity is started here.
		if (template.ensureLogin()) {
			Intent intent = new Intent(template.context, VipActivity.class);
			Bundle params = new Bundle();
			params.putString("aid", "common_apad_rightVIPbutton");
			intent.putExtras(params);
			template.context.startActivity(intent);
		}
	}
}
