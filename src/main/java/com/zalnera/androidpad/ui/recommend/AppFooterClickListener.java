package com.zalnera.androidpad.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.app_recommend.AppStoreTabActivity;
import com.zalnera.androidpad.ui.appstore.AppStoreTabFragment;
import com.zalnera.androidpad.ui.appstore.TabRouter;

/**
 * "More apps" opens the app store on its recommendations, noting it came from the recommend page
 * (back on the main screen returns to that page).
 */
class AppFooterClickListener implements View.OnClickListener {

	private final RecommendApp app;

	AppFooterClickListener(RecommendApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		AppStoreTabFragment.tabHolder = TabRouter.FROM_RECOMMEND;
		Intent intent = new Intent(app.context, AppStoreTabActivity.class);
		intent.putExtra("recommon_type", "recommon_app");
		app.context.startActivity(intent);
	}
}
