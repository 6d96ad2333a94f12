/*
 * Opens a fixed web page through CategoryLinkRouter when the info icon is tapped. It builds a
 * DlistItem whose target is html5 and passes it with code 26.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class RecommendImpressionClickListener implements View.OnClickListener {
	
	final UserRecommendActivity activity;
	
	RecommendImpressionClickListener(UserRecommendActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View view) {

		Module$DlistItem dlistItem = new Module$DlistItem();
		dlistItem.link = "http://impression.example/h5/impression/";
		dlistItem.target = "html5";

		CategoryLinkRouter.openModel(activity, dlistItem, 26);
	}
}
