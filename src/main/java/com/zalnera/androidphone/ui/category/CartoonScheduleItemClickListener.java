/*
 * When an entry in the weekday list is clicked, the schedule activity selects that weekday by its
 * position, with true as the second argument.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击左边的周某，选中对应的项.
 */
class CartoonScheduleItemClickListener implements AdapterView.OnItemClickListener {

    final CartoonScheduleActivity activity;

    CartoonScheduleItemClickListener(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击，点到那个周某
        activity.selectWeek(position, true);
    }
}
