package com.zalnera.androidphone.ui.detail.layout;

import android.support.v7.widget.GridLayoutManager;

class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
	final LoadMoreFooterAdapter adapter;
	
	LoadMoreSpanSizeLookup(LoadMoreFooterAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public int getSpanSize(int position) {
        // The last row, the footer, takes gridLayoutManager.getSpanCount() spans; all others take 1.
        return position == adapter.getItemCount()-1 ?
        		adapter.gridLayoutManager.getSpanCount() : 1;
    }
}
