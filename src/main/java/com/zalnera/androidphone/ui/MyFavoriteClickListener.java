package com.zalnera.androidphone.ui;

import android.view.View;

class MyFavoriteClickListener implements View.OnClickListener {

    final MyFavoriteActivity activity;

    MyFavoriteClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If tipsHelper is null the click does nothing.
        if (activity.tipsHelper != null) {
            activity.tipsHelper.showTips(activity.tipsType);
        }
    }
}
