package com.zalnera.androidtv.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidtv.utils.ViewUtils;

/**
 * The keyboard search screen's handler: a request's results (MSG_RESULT), the group after next
 * (2), the group before (3), more results from the server (4), the key no longer held (5), and
 * the highlight over the focused tile once a scroll has settled (6, obj the tile).
 */
final class SearchHandler extends Handler {
	static final int MSG_RESULT = 1;

	private final TVSearchNewActivity activity;

	SearchHandler(TVSearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RESULT:
			activity.handleResult(msg);
			break;
		case 2:
			activity.loadNextPage();
			break;
		case 3:
			activity.loadPrevPage();
			break;
		case 4:
			activity.loadPrograms();
			break;
		case 5:
			activity.keyHeld = false;
			break;
		case 6:
			View tile = (View) msg.obj;
			if (activity.highlightView != null && tile != null && tile.hasFocus()) {
				int[] at = ViewUtils.getLocation(tile);
				activity.highlightView.setX(at[0]);
				activity.highlightView.setY(at[1]);
				activity.highlightView.setVisibility(View.VISIBLE);
				activity.highlightView.bringToFront();
			}
			break;
		default:
			break;
		}
	}
}
