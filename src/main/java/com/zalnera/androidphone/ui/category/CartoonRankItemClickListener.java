/*
 * Keeps the channel bound to one rank row and, when the row is clicked, asks the adapter's
 * fragment to open that channel's detail page.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

/**
 * 点击按钮，进入详情页面.
 */
class CartoonRankItemClickListener implements View.OnClickListener {

    final CartoonRankAdapter adapter;
    final ChannelInfo info;

    CartoonRankItemClickListener(CartoonRankAdapter adapter, ChannelInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openDetail(info);
    }
}
