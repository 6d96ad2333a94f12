/*
 * Fetches the category tree for the screen's category type, caches it in CategoryProvider, then
 * posts MSG_TREE or MSG_ERROR to the screen's UiHandler. The load id goes in arg1, and UiHandler
 * acts on MSG_TREE only while that id still equals the screen's loadId.
 */
package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads the filter tree of the screen's category and tells the screen (arg1: the load's id). */
class ListLoadTask implements Runnable {

	private final CategoryListActivity activity;
	private final int id;
	final String treeId;

	ListLoadTask(CategoryListActivity activity, int id) {
		this.activity = activity;
		this.id = id;
		// The tree id is the category type as text, fixed at construction: type 5 gives "5". It
		// serves as both the query key and the cache key.
		this.treeId = String.valueOf(activity.categoryType);
	}

	@Override
	public void run() {
		List<CategoryGroup> groups = null;
		try {
			groups = DataProvider.getCategoryTree(activity.getApplicationContext(), treeId);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A thrown fetch also leaves groups null and ends here, and nothing is cached.
		if (groups == null) {
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(UiHandler.MSG_ERROR, id, 0));
			return;
		}
		// The tree is stored before MSG_TREE is sent, so it is already in CategoryProvider when
		// the message is handled.
		CategoryProvider.putTree(treeId, groups);
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(UiHandler.MSG_TREE, id, 0));
	}
}
