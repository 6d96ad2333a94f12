/*
 * When a main tab becomes checked and carries a tag, the tag's text becomes the category id and
 * the ranking is reloaded from the top; unchecked or untagged tabs are ignored.
 */
package com.zalnera.androidpad.ui.rank;

import android.widget.CompoundButton;

import com.zalnera.android.util.ChannelIdUtil;

/** A main tab checked: the category its tag names is ranked. */
class TabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final RankActivity activity;

	TabCheckListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked && button.getTag() != null) {
			activity.categoryId = ChannelIdUtil.toInt(button.getTag().toString());
			activity.loadRank(true);
		}
	}
}
