/*
 * Forwards a tap on a theater list row to UserMineTheaterView.openDetail, passing the item, the
 * tapped view and the position captured at bind time.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

/**
 * 猜你喜欢列表项点击事件的处理类
 *
 */
class UserMineTheaterItemClickListener implements View.OnClickListener {
    final UserMineTheaterAdapter adapter;
    final RecommendResult$RecommendItem item;
    /**
     * The position from the getView call that built this listener.
     */
    final int position;

    UserMineTheaterItemClickListener(UserMineTheaterAdapter adapter,
                                RecommendResult$RecommendItem item, int position) {

        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.outerView.openDetail(item, view, position);
    }
}
