/*
 * Page tap handler for PPTheaterAdapter that opens the detail screen for the item captured at bind
 * time through startVodDetail.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;

class ThemeItemClickListener implements View.OnClickListener{
	final PPTheaterAdapter adapter;
	final RecommendResult$RecommendItem item;
	
	ThemeItemClickListener(PPTheaterAdapter adapter, RecommendResult$RecommendItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.startVodDetail(item);
	}
}
