/*
 * On click, passes the match model given at construction to the template's reportEvent and ignores
 * which view was pressed.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.MatchInfoModel;

class SportRecommendMatchPressListener implements View.OnClickListener {
	final SportRecommendTemplate template;
	final MatchInfoModel model;

	SportRecommendMatchPressListener(SportRecommendTemplate template, MatchInfoModel model) {
		this.template = template;
		this.model = model;
	}

	public void onClick(View view) {
		template.reportEvent(model);
	}
}
