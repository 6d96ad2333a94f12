package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class SportsLiveCompetitionClickListener implements View.OnClickListener {
	final SportsLiveTemplate template;

	SportsLiveCompetitionClickListener(SportsLiveTemplate template) {
		this.template = template;
	}

	/**
	 * Builds a fresh native link item on each click, so reportEvent always gets the competition page.
	 */
	public void onClick(View view) {
		Module$DlistItem item = new Module$DlistItem();
		item.target = "native";
		item.link = "pptv://page/competition";
		template.reportEvent(item);
	}
}
