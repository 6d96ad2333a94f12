/*
 * Opens the app detail activity for a clicked view whose tag is an AppInfo, passing it as "app"
 * with "from" set to "recommend"; any other tag, or none, is ignored.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidpad.ui.app_recommend.AppRecommendDetailActivity;

/** A recommended app opens its detail page. */
class AppItemClickListener implements View.OnClickListener {

	private final RecommendApp app;

	AppItemClickListener(RecommendApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof AppInfo)) {
			return;
		}
		Intent intent = new Intent(app.context, AppRecommendDetailActivity.class);
		intent.putExtra("app", (AppInfo) v.getTag());
		intent.putExtra("from", "recommend");
		app.context.startActivity(intent);
	}
}
