package com.zalnera.androidtv.view;

import android.content.Context;

import com.zalnera.android.data.model.ChannelItem;

/** Told when a poster of a TVListGridViewAdapter is clicked: its item and the adapter's tab. */
public interface SubviewContract {
	void onItemClicked(Context context, ChannelItem item, int tabId);
}
