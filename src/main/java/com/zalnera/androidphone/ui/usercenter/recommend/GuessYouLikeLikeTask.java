/*
 * Sends a like or cancel request for one recommended entry through DataService.ClickLikeVideo and
 * reports the outcome. On success it posts a GuessYouLikeLikeDoneRunnable to the view, so the
 * callback runs on the UI thread. On failure it shows a toast chosen by type.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadStartListener;

/**
 * 猜你喜欢列表项点喜欢或顶请求的任务类
 *
 */
class GuessYouLikeLikeTask implements Runnable {

	final GuessYouLikeView guessView;
	final RecommendResult$RecommendItem item;
	final String type;
	final View view;
	final DownloadStartListener callback;
	
	GuessYouLikeLikeTask(GuessYouLikeView guessView,
			RecommendResult$RecommendItem item, String type, View view, DownloadStartListener listener) {
		
		this.guessView = guessView;
		this.item = item;
		this.type = type;
		this.view = view;
		this.callback = listener;
	}

	@Override
	public void run() {
		// Synchronous call; its boolean result picks the branch.
		boolean result = DataService.get(guessView.context).ClickLikeVideo(item, type);
		if (result) {
			// view.post queues the runnable on the UI thread, where the callback may change view
			// state.
			view.post(new GuessYouLikeLikeDoneRunnable(this));
		} else {
			// Type "2" gets the like-failure toast and "0" the cancel-failure toast; any other
			// type fails with no message.
			if ("2".equals(type)) {
				ChannelDetailToastUtil.showCustomToast(guessView.context, "点赞失败!", Toast.LENGTH_SHORT, true);
			} else if ("0".equals(type)) {
				ChannelDetailToastUtil.showCustomToast(guessView.context, "取消失败!", Toast.LENGTH_SHORT, true);
			}
		}
	}
}
