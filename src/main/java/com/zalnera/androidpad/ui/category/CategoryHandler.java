/*
 * Runs on the main thread and applies what the category grid's loader threads post. It fills the
 * list from the loaded categories, stores the notice channels and drives the marquee, or hides the
 * loading view and shows a network toast on failure.
 */
package com.zalnera.androidpad.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** The category grid screen's messages: categories or notice channels loaded, a load failed, the marquee's turn. */
class CategoryHandler extends Handler {

	static final int MSG_CATEGORIES = 1;
	static final int MSG_CHANNELS = 2;
	static final int MSG_FAILED = 3;
	static final int MSG_MARQUEE = 4;

	private final CategoryGridActivity activity;

	CategoryHandler(CategoryGridActivity activity) {
		// The main looper lets the loader threads post here while the views are touched only on
		// the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// A reply that arrives after the screen began finishing is dropped, so a finishing
		// activity's views are not touched.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_CATEGORIES:
			// The names are built in the same order as the filtered list, so a clicked row's
			// position is also its index in activity.categories.
			activity.categories = activity.filterCategories((ArrayList<CategoryParam>) msg.obj);
			ArrayList<String> names = new ArrayList<String>();
			for (CategoryParam category : activity.categories) {
				names.add(category.getName());
			}
			ViewUtil.hideView(activity.loadingView);
			activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
			activity.listView.setOnItemClickListener(activity);
			break;
		case MSG_CHANNELS:
			activity.channels = (ArrayList<Channel>) msg.obj;
			// The marquee starts once channels exist; MSG_MARQUEE re-runs the same call for later
			// turns.
			activity.startMarquee();
			break;
		case MSG_FAILED:
			ViewUtil.hideView(activity.loadingView);
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_MARQUEE:
			activity.startMarquee();
			break;
		default:
			break;
		}
	}
}
