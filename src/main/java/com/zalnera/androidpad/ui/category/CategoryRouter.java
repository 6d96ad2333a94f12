package com.zalnera.androidpad.ui.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.live.ProgramQuery;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.config.ScreenUtils;
import com.zalnera.androidpad.ui.live.LiveActivity;
import com.zalnera.androidpad.ui.live.LiveSportActivity;

import java.util.ArrayList;

/**
 * Opens a category: a web category (link type "2") in CategoryWebActivity, a live or radio channel
 * in LiveActivity and a sports one in LiveSportActivity (as their "channel_p"), any other in
 * CategoryListActivity.
 */
public final class CategoryRouter {

	private CategoryRouter() {
	}

	static void route(CategoryParam category, Context context) {
		context.startActivity(intent(category, context));
	}

	private static Intent intent(CategoryParam category, Context context) {
		Intent intent;
		boolean sports = ProgramQuery.TYPE_SPORTS.equals(category.type);
		if ("2".equals(category.linkType) && !TextUtils.isEmpty(category.link)) {
			intent = new Intent(context, CategoryWebActivity.class);
			intent.putExtra("_type", category);
		} else if (sports || ScreenUtils.CHANNEL_TYPE_LIVE.equals(category.type)
				|| ScreenUtils.CHANNEL_TYPE_RADIO.equals(category.type)) {
			intent = new Intent(context, sports ? LiveSportActivity.class : LiveActivity.class);
			intent.putExtra("channel_p", new CategoryItem(String.valueOf(category.id), category.getTitle(),
					category.type, category.url));
		} else {
			intent = new Intent(context, CategoryListActivity.class);
			intent.putExtra("type", category);
		}
		intent.putExtra("view_from", 2);
		return intent;
	}

	/** What opens the category list's live channel (the list is loaded here: off the main thread); null without one. */
	public static Intent liveIntent(Context context) {
		ArrayList<CategoryParam> categories = DataProvider.getCategories(context.getApplicationContext());
		for (int i = 0; categories != null && i < categories.size(); i++) {
			if (ScreenUtils.CHANNEL_TYPE_LIVE.equals(categories.get(i).type)) {
				return intent(categories.get(i), context);
			}
		}
		return null;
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
