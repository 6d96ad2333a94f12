/*
 * Resolves a tree id from a filter choice and uses the copy cached in CategoryProvider if there is
 * one; otherwise it fetches and caches the tree. It then posts MSG_TREE to the panel's
 * FilterHandler, carrying only the id, not the groups.
 */
package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads the tree a filter choice names ("treeid=N") and hands its sub-type group to the panel. */
class TreeLoadTask implements Runnable {

	private final CategoryFilterView2 view;
	private final String treeId;

	TreeLoadTask(CategoryFilterView2 view, String params) {
		this.view = view;
		// The prefix is cut by its length, not checked, so params must start with "treeid=":
		// "treeid=12" gives "12".
		this.treeId = params.substring("treeid=".length());
	}

	@Override
	public void run() {
		List<CategoryGroup> groups = CategoryProvider.getGroups(treeId);
		if (groups == null) {
			try {
				groups = DataProvider.getCategoryTree(view.getContext().getApplicationContext(), treeId);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
			// A failed fetch sends no message, so the panel is left as it was.
			if (groups == null) {
				return;
			}
			CategoryProvider.putTree(treeId, groups);
		}
		view.handler.sendMessage(view.handler.obtainMessage(FilterHandler.MSG_TREE, treeId));
	}
}
