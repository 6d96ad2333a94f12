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
		if (!isChecked || !(button.getTag() instanceof Category)) {
			return;
		}
		Category category = (Category) button.getTag();
		activity.selectedCategory = category;
		activity.categoryId = ChannelIdUtil.toInt(category.getId());
		activity.loadRank(true);
	}
}
