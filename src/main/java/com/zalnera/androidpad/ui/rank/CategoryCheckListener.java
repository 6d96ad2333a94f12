package com.zalnera.androidpad.ui.rank;

import android.widget.CompoundButton;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.util.ChannelIdUtil;

/** A category tab checked: its ranking is loaded. */
class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final RankActivity activity;

	CategoryCheckListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// A tab's id is its category's index (its tag is set only after the first tab is checked).
		Category category = activity.categories.get(button.getId());
		activity.selectedCategory = category;
		activity.categoryId = ChannelIdUtil.toInt(category.getId());
		activity.loadRank(true);
	}
}
