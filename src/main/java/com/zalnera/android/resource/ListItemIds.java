package com.zalnera.android.resource;

import com.zalnera.androidpad.R;

/** The view tags the list-visibility rows are read by. */
public final class ListItemIds {
	/** Tag key of a row's play area (the view whose visible share is measured). */
	public static final int list_item_play_view = R.id.list_item_play_view;

	private ListItemIds() {
	}
}
