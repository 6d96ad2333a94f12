/*
 * Finds the tapped video in the topic's recItemList by position and reports the tap through
 * RecommendNavigator. It then starts VodDetailActivity with a ChannelInfo built from the video's
 * id.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.personalrecom.RecommendItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.category.RecommendNavigator;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;

/** A video of a topic row was tapped: the click is reported for the topic and the video's detail opens. */
class TopicVideoItemClickListener implements OnItemClickListener {

    final RecommendVideoTopicView topicView;
    final RecommendTopicItem topic;

    TopicVideoItemClickListener(RecommendVideoTopicView topicView, RecommendTopicItem topic) {
        this.topicView = topicView;
        this.topic = topic;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or a position outside it is ignored, so an out-of-range position can't
        // throw.
        if (topic.recItemList == null || position < 0 || position >= topic.recItemList.size()) {
            return;
        }
        RecommendItem item = topic.recItemList.get(position);
        if (item == null) {
            return;
        }
        Context context = topicView.getContext();
        // Called with the topic and the position within it before the detail activity below is
        // started.
        RecommendNavigator.openDetailFromTopic(context, topic, position, item);
        Intent intent = new Intent(context, VodDetailActivity.class);
        intent.putExtra("detail", new ChannelInfo(item.id));
        // This listener always passes view_from as 0.
        intent.putExtra("view_from", 0);
        context.startActivity(intent);
    }
}
