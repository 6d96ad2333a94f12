package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** The description's toggle: checked shows the whole description, unchecked its first five lines. */
class DescriptionToggleListener implements View.OnClickListener {

    static final int COLLAPSED_LINES = 5;

    final AppRecommendDetailActivity activity;

    DescriptionToggleListener(AppRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descView.setMaxLines(activity.descToggle.isChecked() ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
