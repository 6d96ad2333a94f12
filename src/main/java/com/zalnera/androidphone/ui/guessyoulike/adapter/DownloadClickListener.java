/*
 * Opens the download series picker for the item captured when the row was bound, passing its id as
 * the channel_vid extra and launching from the adapter's context.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;

/**
 * A new listener is created on every bind, so a recycled row always carries the current item.
 */
class DownloadClickListener implements View.OnClickListener {
    final PPTheaterAdapter adapter;
    final RecommendResult$RecommendItem item;
    
    DownloadClickListener(PPTheaterAdapter adapter,RecommendResult$RecommendItem item){
    	this.adapter = adapter;
    	this.item = item;
    }
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				DownloadSeriesSelectActivity.class);
		intent.putExtra("channel_vid", item.getId());
		adapter.context.startActivity(intent);
	}
}
