/*
 * Runnable that posts one topic preference (id, name, and type 2 for like or 0 for dislike)
 * through PreferCollectHandler with the adapter's context; PersonalRecommendAdapter queues it on
 * ThreadPool.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import com.zalnera.android.data.personalrecom.PreferCollectHandler;

class PreferCollectTask implements Runnable {
    final PersonalRecommendAdapter adapter;
    final long topicId;
    final String topicName;
    final int prefType;

    PreferCollectTask(PersonalRecommendAdapter adapter, long topicId, String topicName, int prefType) {
        this.adapter = adapter;
        this.topicId = topicId;
        this.topicName = topicName;
        this.prefType = prefType;
    }

    @Override
    public void run() {
        new PreferCollectHandler(adapter.context).postPreference(PreferCollectHandler.PrefType.TOPIC, topicId, topicName, prefType);
    }
}
