package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.MatchInfoModel;

class MatchClickListener implements View.OnClickListener {

	final BannerTemplate2 template;
	final MatchInfoModel model;
	
	MatchClickListener(BannerTemplate2 template, MatchInfoModel model) {
		this.template = template;
		this.model = model;
	}
	
	@Override
	public void onClick(View view) {
		// Each listener is bound to one match and hands it to reportEvent.
		template.reportEvent(model);
	}
}
