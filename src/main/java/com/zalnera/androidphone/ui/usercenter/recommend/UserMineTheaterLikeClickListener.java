/*
 * Sends a like request for one theater list entry through UserMineTheaterView.requestItemStatus,
 * and pairs it with a UserMineTheaterLikeCallback on the tapped icon.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

/**
 * 猜你喜欢列表项点喜欢或顶事件的处理类
 *
 */
class UserMineTheaterLikeClickListener implements View.OnClickListener {
    final UserMineTheaterAdapter adapter;
    final RecommendResult$RecommendItem item;
    /**
     * Like state at bind time, which the callback reads. It is never refreshed after a like, so a
     * second tap on the same bound row still sees false.
     */
    final boolean liked;

    UserMineTheaterLikeClickListener(UserMineTheaterAdapter adapter,
                                RecommendResult$RecommendItem item, boolean liked) {

        this.adapter = adapter;
        this.item = item;
        this.liked = liked;
    }

    @Override
    public void onClick(View v) {
        adapter.outerView.requestItemStatus(item, new UserMineTheaterLikeCallback(this, v), v, "2");
    }
}
