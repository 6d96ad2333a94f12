package com.zalnera.androidphone.ui;

import android.view.View;

class MyFavoriteClickListener implements View.OnClickListener {

    final MyFavoriteActivity activity;

    MyFavoriteClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty view's login button: tipsHelper signs in (and hides the button after). If
        // tipsHelper is null the click does nothing.
        if (activity.tipsHelper != null) {
            activity.tipsHelper.onEditClick(v);
        }
    }
}
