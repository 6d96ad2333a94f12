package com.zalnera.androidpad.ui.duoting;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.ui.category.CategoryListActivity;

/**
 * A category of the panel (its CategoryItem is the view's tag): the panel closes and the
 * category's list opens, as the category screens open a category.
 */
class ItemClickListener implements View.OnClickListener {

	private final DuotingActivity activity;

	ItemClickListener(DuotingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof CategoryItem)) {
			return;
		}
		CategoryItem item = (CategoryItem) v.getTag();
		activity.hideCategoryPanel();
		CategoryParam category = new CategoryParam();
		category.setId(ChannelIdUtil.toInt(item.getId()));
		category.setName(item.getTitle());
		category.setTitle(item.getTitle());
		category.type = item.getType();
		category.url = item.getUrl();
		category.group = activity.request.getName();
		Intent intent = new Intent(activity, CategoryListActivity.class);
		intent.putExtra("type", category);
		intent.putExtra("view_from", 2);
		activity.startActivity(intent);
	}
}
