/*
 * Opens the detail page for the row at a fixed position when that row's next button is clicked.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;

class PlayClickListener implements View.OnClickListener {

	private final VideoHistoryAdapter adapter;
	private final int position;

	/**
	 * The position is fixed when getView binds the row, and the item is looked up again only at
	 * click time.
	 */
	PlayClickListener(VideoHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ItemData item = adapter.getItemData(position);
		VideoHistoryUtils.openDetail(adapter.context, item.data);
	}
}
