/*
 * A retry tap on the footer sets the footer to loading first and then asks for the next page
 * again. loadMoreListener must be set.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class LoadMoreRetryClickListener implements View.OnClickListener {
	final LoadMoreRecyclerView loadMoreView;
	LoadMoreRetryClickListener(LoadMoreRecyclerView view){
		this.loadMoreView = view;
	}
	@Override
	public void onClick(View v) {
		loadMoreView.wrapperAdapter.setFooterState(1);
		loadMoreView.loadMoreListener.onLoadMore();
	}

}
