/*
 * Keeps the schedule item bound to a show row and, when the row is clicked, passes it with the
 * activity to the category link router, with 2 as the last argument.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

/**
 * 点击内容，进入相应的详情页面.
 */
class CartoonScheduleContentClickListener implements View.OnClickListener {

    final CartoonScheduleAdapter adapter;
    final Module$DlistItem item;

    CartoonScheduleContentClickListener(CartoonScheduleAdapter adapter, Module$DlistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CategoryLinkRouter.openModel(adapter.activity, item, 2);
    }
}
