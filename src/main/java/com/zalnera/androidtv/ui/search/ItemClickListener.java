package com.zalnera.androidtv.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.ui.detail.TVChannelDetailActivity;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;

/**
 * A result tile of the search screens: opens its detail page, the one for the tile's item (a
 * VideoInfo on the keyboard search screen, a ChannelItem on the first-letter search screen).
 */
final class ItemClickListener implements View.OnClickListener {
	private final TVSearchNewActivity keyboardSearch;
	private final TVSearchActivityEx letterSearch;

	ItemClickListener(TVSearchNewActivity activity) {
		this.keyboardSearch = activity;
		this.letterSearch = null;
	}

	ItemClickListener(TVSearchActivityEx activity) {
		this.keyboardSearch = null;
		this.letterSearch = activity;
	}

	@Override
	public void onClick(View v) {
		if (keyboardSearch != null) {
			Intent intent = new Intent(keyboardSearch, TVChannelDetailNewActivity.class);
			intent.putExtra("detail", (VideoInfo) v.getTag());
			keyboardSearch.startActivity(intent);
		} else {
			letterSearch.lastClickedView = v;
			Intent intent = new Intent(letterSearch, TVChannelDetailActivity.class);
			intent.putExtra("detail", (ChannelItem) v.getTag());
			letterSearch.startActivity(intent);
		}
	}
}
