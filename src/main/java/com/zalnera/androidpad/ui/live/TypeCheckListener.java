package com.zalnera.androidpad.ui.live;

import android.widget.RadioGroup;

/**
 * The type buttons, in order satellite, city, recommended, sports, games: the list of the kind
 * checked loads from its first page.
 */
class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	private static final LiveChannelType[] ORDER = { LiveChannelType.SATELLITE_TV_TYPE, LiveChannelType.CITY_TV_TYPE,
			LiveChannelType.RECOMMEND_TV_TYPE, LiveChannelType.SPORTS_TV_TYPE, LiveChannelType.GAME_TV_TYPE };

	private final LiveActivity activity;

	TypeCheckListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		new RadioGroupCheckHelper(group).apply();
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (activity.typeSelector == null || index < 0 || index >= ORDER.length) {
			return;
		}
		activity.typeSelector.setType(ORDER[index]);
		activity.typeSelector.setPage(1);
		activity.reloadData();
	}
}
