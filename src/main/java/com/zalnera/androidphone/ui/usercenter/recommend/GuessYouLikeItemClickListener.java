/*
 * Forwards a click on a recommended list entry to the owning GuessYouLikeView's openDetail,
 * passing along the item and list position captured when this listener was built.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

/**
 * 猜你喜欢列表项点击事件的处理类
 *
 */
class GuessYouLikeItemClickListener implements View.OnClickListener {
	final GuessYouLikeView view;
	final RecommendResult$RecommendItem item;
	/**
	 * Stored when the listener is built, so openDetail gets that index even if the list changes
	 * later.
	 */
	final int position;
	
	GuessYouLikeItemClickListener(GuessYouLikeView v, 
			RecommendResult$RecommendItem item, int position) {
		
		this.view = v;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		view.openDetail(item, position);
	}
}
