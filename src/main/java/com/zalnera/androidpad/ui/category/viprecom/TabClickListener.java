package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;

/** A tab of the VIP screen was clicked: it is marked and the list shows its channels. */
class TabClickListener implements View.OnClickListener {

	private final VIPRecommendActivity activity;
	private final View tab;
	private final int index;
	private final int count;

	TabClickListener(VIPRecommendActivity activity, View tab, int index, int count) {
		this.activity = activity;
		this.tab = tab;
		this.index = index;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		if (index == VIPRecommendActivity.sTabIndex) {
			return;
		}
		for (int i = 0; i < count; i++) {
			activity.tabContainer.getChildAt(i).setSelected(false);
		}
		tab.setSelected(true);
		VIPRecommendActivity.sTabIndex = index;
		activity.adapter.setItems(activity.tabs.get(index).items);
		activity.adapter.notifyDataSetChanged();
	}
}
