package com.zalnera.androidtv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The category list screen's handler: the navigator's filters came (MSG_FILTERS, obj the
 * NavLoader), a list round came or did not (MSG_LIST, MSG_LIST_NONE, obj the CategoryLoader), the
 * page after next (5), the page before (6), the next round of the list (8), the held key let go
 * (9), and the highlight over a tile (12) or a popup value (13) once a scroll has settled.
 */
final class ResultHandler extends Handler {
	static final int MSG_FILTERS = 1;
	static final int MSG_LIST = 2;
	static final int MSG_LIST_NONE = 3;

	private final TVCategoryNewActivity activity;

	ResultHandler(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_FILTERS:
			NavLoader loader = (NavLoader) msg.obj;
			if (loader != activity.navLoader) {
				return;
			}
			activity.navLoader = null;
			if (loader.filterMap != null) {
				activity.filterMap = loader.filterMap;
				activity.applyFilters(loader.filterMap);
			} else {
				activity.hideLoadingState();
				activity.showError();
			}
			break;
		case MSG_LIST:
			activity.onListLoaded(msg);
			break;
		case MSG_LIST_NONE:
			activity.onFilterLoaded(msg);
			break;
		case 5:
			activity.loadNextPage();
			break;
		case 6:
			activity.loadPrevPage();
			break;
		case 8:
			activity.loadFilters();
			break;
		case 9:
			activity.keyPressed = false;
			break;
		case 12:
			showOver(activity.highlightView, (View) msg.obj);
			break;
		case 13:
			showOver(activity.popupMarker, (View) msg.obj);
			break;
		default:
			break;
		}
	}

	/** Puts the marker over the view that still has the focus. */
	private static void showOver(View marker, View target) {
		if (marker == null || target == null || !target.hasFocus()) {
			return;
		}
		marker.setX(target.getX());
		marker.setY(target.getY());
		marker.setVisibility(View.VISIBLE);
		marker.bringToFront();
	}
}
