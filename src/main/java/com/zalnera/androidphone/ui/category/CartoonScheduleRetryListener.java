/*
 * Asks the activity to load the schedule again when the retry view is clicked.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * 重试加载按钮监听器.
 */
class CartoonScheduleRetryListener implements View.OnClickListener {

    final CartoonScheduleActivity activity;

    CartoonScheduleRetryListener(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSchedule();
    }
}
