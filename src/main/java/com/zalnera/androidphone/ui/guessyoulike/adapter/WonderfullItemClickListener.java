/*
 * Info area tap handler for WonderfullAdapter rows, opening the detail screen for the item
 * captured at bind time through startVodDetail.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;

class WonderfullItemClickListener implements View.OnClickListener {
	final WonderfullAdapter adapter;
	final RecommendResult$RecommendItem item;
	
	WonderfullItemClickListener(WonderfullAdapter adapter, RecommendResult$RecommendItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.startVodDetail(item); 
	}
}
