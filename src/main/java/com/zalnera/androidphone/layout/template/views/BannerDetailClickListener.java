/*
 * Click handler that passes its match to the banner template's reportEvent and does nothing else;
 * the clicked view is not used.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.MatchInfoModel;

class BannerDetailClickListener implements View.OnClickListener {
	
	BannerTemplate2 template;
	MatchInfoModel match;

	protected BannerDetailClickListener(BannerTemplate2 template, MatchInfoModel match) {
		this.template = template;
		this.match = match;
	}

	@Override
	public void onClick(View v) {
		template.reportEvent(match);
	}
}
