/*
 * Handles a tap on one topic option: when LiveTopicView accepts the vote, the topic is re-rendered
 * and the circle progress of each result row is filled.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.TopicOption;

class LiveTopicClickListener implements View.OnClickListener {

	final LiveTopicView topicView;
	final TopicOption topicItem;
	
	LiveTopicClickListener(LiveTopicView topicView, TopicOption topicItem) {
		this.topicView = topicView;
		this.topicItem = topicItem;
	}
	
	@Override
	public void onClick(View v) {
		if (topicView.submitVote(topicItem)) {
			topicView.setData(topicView.topic);
			for (int i = 0; i < topicView.resultsContainer.getChildCount(); i++) {
				// Every child of resultsContainer must carry a LiveTopicProgressHolder tag, or
				// this cast fails.
				final LiveTopicProgressHolder holder = (LiveTopicProgressHolder) topicView.resultsContainer.getChildAt(i).getTag();
				holder.progress.setProgress(1000);
			}
		}
	}

}
