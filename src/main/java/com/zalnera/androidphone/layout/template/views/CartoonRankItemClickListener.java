/*
 * Click handler bound to each rank row; it forwards its ChannelInfo to the adapter's openDetail,
 * which opens the detail screen.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class CartoonRankItemClickListener implements View.OnClickListener {
	CartoonRankAdapter adapter;
	ChannelInfo info;
	
	protected CartoonRankItemClickListener(CartoonRankAdapter adapter, ChannelInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetail(info);
	}
}
