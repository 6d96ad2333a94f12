/*
 * Handles like and dislike choices for one list item. A like posts the preference; a dislike also
 * records the topic as removed for the current user, drops the item from the adapter and may load
 * more.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.RemovedTopicStore;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.androidphone.ui.fans.BaseListFragment;

class TopicItemActionListener implements TopicActionListener {

    final RecommendTopicItem item;
    final PersonalRecommendAdapter adapter;
    final int position;

    TopicItemActionListener(PersonalRecommendAdapter adapter, RecommendTopicItem item, int pos) {
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
    }

    @Override
    public void onLikeClick() {
        adapter.updatePreference(item.topicId, item.topicName, true);
    }

    @Override
    public void onDislikeClick() {
        // Logged-in users are keyed by username, others by the AccountManager uuid.
        String userId = AccountPreferences.getLogin(adapter.context) ? AccountPreferences.getUsername(adapter.context) : AccountManager.getUuid(adapter.context);
        // 插入一条数据到数据库.
        RemovedTopicStore.getInstance(adapter.context).insert(userId, item.topicId + "");
        // 提交不喜欢的偏好
        adapter.updatePreference(item.topicId, item.topicName, false);

        // Uses the position captured when the row was bound.
        adapter.getItems().remove(position);

        adapter.notifyDataSetChanged();

        // When fewer than five items remain, the fragment fetches the next page.
        if (adapter.getItems().size() < 5) {
            adapter.fragment.startLoad(BaseListFragment.LoadType.NEXT);
        }
    }
}
