package com.zalnera.androidtv.ui.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidtv.R;

import java.util.ArrayList;

/**
 * The home screen's handler: load the recommendations (1); they came (MSG_RECOMMEND, obj the
 * items: the first is featured, the others fill the grid) and the channels are asked for; the
 * channels came (MSG_CATEGORIES, obj the navigators) and fill the bottom row; nothing came
 * (MSG_FAILED); and the highlight over a tile once a scroll has settled (8, obj the tile).
 */
final class RecommendHandler extends Handler {
	static final int MSG_RECOMMEND = 2;
	static final int MSG_CATEGORIES = 3;
	static final int MSG_FAILED = 4;

	private final TVRecommendActivity activity;

	RecommendHandler(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.loadRecommendData();
			break;
		case MSG_RECOMMEND:
			ArrayList items = (ArrayList) msg.obj;
			activity.featuredItems.clear();
			activity.gridItems.clear();
			for (int i = 0; i < items.size(); i++) {
				(i == 0 ? activity.featuredItems : activity.gridItems).add(items.get(i));
			}
			activity.loaded = true;
			activity.errorView.setVisibility(View.GONE);
			activity.buildFeaturedItems();
			activity.buildGridItems();
			activity.loadCategories();
			break;
		case MSG_CATEGORIES:
			activity.navigatorList.clear();
			activity.navigatorList.addAll((ArrayList) msg.obj);
			activity.buildBottomItems();
			activity.buildTailItems();
			activity.refreshLayouts();
			break;
		case MSG_FAILED:
			activity.showError();
			break;
		case 8:
			View tile = (View) msg.obj;
			View highlight = activity.findViewById(R.dimen.tv_highlight_view);
			if (highlight != null && tile != null && tile.hasFocus()) {
				highlight.setX(tile.getX());
				highlight.setY(tile.getY());
				highlight.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
