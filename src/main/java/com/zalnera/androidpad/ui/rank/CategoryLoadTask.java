package com.zalnera.androidpad.ui.rank;

import java.util.List;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.androidpad.ui.category.CategoryProvider;

/**
 * Loads the rank's category tree into the category store; result is the tree's id once it is
 * there (null when it could not be had).
 */
class CategoryLoadTask implements Runnable {

	/** The tree of categories the rank is kept for. */
	static final String RANK_TREE = "rank";

	private final RankActivity activity;

	private final Context context;

	final int requestId;

	String result;

	CategoryLoadTask(RankActivity activity, int requestId) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.requestId = requestId;
	}

	@Override
	public void run() {
		List<CategoryGroup> groups = DataProvider.getCategoryTree(context, RANK_TREE);
		if (groups != null) {
			CategoryProvider.putTree(RANK_TREE, groups);
			result = RANK_TREE;
		}
		activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(0, requestId, 0, this));
	}
}
