/*
 * Adapter for the recommendation list: each RecommendTopicItem becomes a cover row (type 2) or a
 * video topic row (types 0 and 1), and each video row gets a TopicItemActionListener bound to its
 * item and position. Like and dislike choices come back through updatePreference, which queues a
 * PreferCollectTask on ThreadPool.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;

public class PersonalRecommendAdapter extends BaseListAdapter<RecommendTopicItem> {

    PersonalRecommendFragment fragment;

    public PersonalRecommendAdapter(Context context, PersonalRecommendFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Maps like to preference type 2 and dislike to 0; for example, a dislike of topic 42 queues a
     * task with prefType 0.
     */
    final void updatePreference(final long topicId, final String topicName, final boolean like) {
        int prefType = like ? 2 : 0;
        ThreadPool.add(new PreferCollectTask(this, topicId, topicName, prefType));
    }

    @Override
    public int getItemViewType(int position) {
        RecommendTopicItem recommendTopicItem = getItems().get(position);
        return recommendTopicItem != null ? recommendTopicItem.getType() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types, matching the values 0, 1 and 2 from getItemViewType, so a recycled row
        // is only reused for an item of the same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendTopicItem recommendTopicItem = getItems().get(position);
        int type = 0;
        if (recommendTopicItem != null) {
            type = recommendTopicItem.getType();
        }
        // A null item counts as type 0 and gets a video topic row, but nothing is bound to it.
        if (convertView == null) {
            switch (type) {
                case 0:
                case 1:
                    convertView = new RecommendVideoTopicView(context);
                    break;
                case 2:
                    convertView = new RecommendCoverView(context);
                    break;
            }
        }
        if (recommendTopicItem != null) {
            BaseView baseView = (BaseView) convertView;
            if (baseView instanceof RecommendVideoTopicView) {
                ((RecommendVideoTopicView) baseView).setOnSelectListener(new TopicItemActionListener(this, recommendTopicItem, position));
            }
            baseView.setData(recommendTopicItem);
        }
        return convertView;
    }

}
