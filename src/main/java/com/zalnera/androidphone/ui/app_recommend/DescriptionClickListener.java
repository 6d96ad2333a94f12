package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** A tap on the description flips the toggle, and the description shows whole or short accordingly. */
class DescriptionClickListener extends DescriptionToggleListener {

    DescriptionClickListener(AppRecommendDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        activity.descToggle.toggle();
        super.onClick(v);
    }
}
