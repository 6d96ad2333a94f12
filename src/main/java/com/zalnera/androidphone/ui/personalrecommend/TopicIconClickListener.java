package com.zalnera.androidphone.ui.personalrecommend;

import android.view.View;

/** The topic title's icon was tapped: the like/dislike dialog opens for this row's topic. */
class TopicIconClickListener implements View.OnClickListener {

    final RecommendVideoTopicView topicView;

    TopicIconClickListener(RecommendVideoTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onClick(View v) {
        LikeDislikeDialog dialog = new LikeDislikeDialog(topicView.getContext());
        dialog.setActionListener(topicView.selectListener);
        dialog.show();
    }
}
