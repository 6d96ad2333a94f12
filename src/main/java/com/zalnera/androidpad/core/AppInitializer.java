package com.zalnera.androidpad.core;

import com.zalnera.androidpad.ui.RecommendActivity;
import com.zalnera.androidpad.ui.SearchResultActivity;

/**
 * A new start of the app: what the screens kept from a run before in this process is dropped,
 * so they load fresh data.
 */
public class AppInitializer {

	public static void init() {
		RecommendActivity recommend = RecommendActivity.getInstance();
		if (recommend != null) {
			recommend.clearData();
		}
		SearchResultActivity.cachedResults = null;
	}
}
