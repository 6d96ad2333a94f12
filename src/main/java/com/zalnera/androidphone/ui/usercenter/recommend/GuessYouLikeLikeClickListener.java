/*
 * Starts a like request for one recommended entry through GuessYouLikeView.requestItemStatus, and
 * pairs it with a GuessYouLikeLikeCallback bound to the clicked view.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

/**
 * 猜你喜欢列表项点喜欢或顶事件的处理类
 *
 */
class GuessYouLikeLikeClickListener implements View.OnClickListener {
	final GuessYouLikeView view;
	final RecommendResult$RecommendItem item;
	/**
	 * Whether the entry was liked when this listener was created; the callback reads it and skips
	 * an existing like.
	 */
	final boolean liked;
	
	GuessYouLikeLikeClickListener(GuessYouLikeView view, 
			RecommendResult$RecommendItem item, boolean liked) {
		
		this.view = view;
		this.item = item;
		this.liked = liked;
	}

	@Override
	public void onClick(View v) {
		view.requestItemStatus(item, new GuessYouLikeLikeCallback(this, v), v, "2");
	}
}
