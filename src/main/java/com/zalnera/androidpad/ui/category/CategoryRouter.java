package com.zalnera.androidpad.ui.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.ChannelIdUtil;

/**
 * Opens a category: a web category (link type "2") in CategoryWebActivity, any other in
 * CategoryListActivity.
 */
final class CategoryRouter {

	private CategoryRouter() {
	}

	static void route(CategoryParam category, Context context) {
		Intent intent;
		if ("2".equals(category.linkType) && !TextUtils.isEmpty(category.link)) {
			intent = new Intent(context, CategoryWebActivity.class);
			intent.putExtra("_type", category);
		} else {
			intent = new Intent(context, CategoryListActivity.class);
			intent.putExtra("type", category);
		}
		intent.putExtra("view_from", 2);
		context.startActivity(intent);
	}

	/** A cell of a category list's group opens its item as a category of that group. */
	static void bindClick(View view, CategoryItem item, String listId, String listName, Context context) {
		view.setOnClickListener(new ItemOpener(item, listName, context));
	}

	static CategoryParam toParam(CategoryItem item, String listName) {
		CategoryParam param = new CategoryParam();
		param.setId(ChannelIdUtil.toInt(item.getId()));
		param.setName(item.getTitle());
		param.setTitle(item.getTitle());
		param.type = item.getType();
		param.group = listName;
		if ("2".equals(item.getType())) {
			param.linkType = "2";
			param.link = item.getUrl();
		}
		param.url = item.getUrl();
		return param;
	}

	private static class ItemOpener implements View.OnClickListener {
		private final CategoryItem item;
		private final String listName;
		private final Context context;

		ItemOpener(CategoryItem item, String listName, Context context) {
			this.item = item;
			this.listName = listName;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			route(toParam(item, listName), context);
		}
	}
}
