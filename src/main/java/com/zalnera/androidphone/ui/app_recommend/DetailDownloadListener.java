package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The app page's button before it is bound to an app: the page was opened without one, so there
 * is nothing to download and the page says its detail could not be had.
 */
class DetailDownloadListener implements View.OnClickListener {

    private final AppRecommendDetailActivity activity;

    DetailDownloadListener(AppRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.app_loading_detail_fail, Toast.LENGTH_SHORT).show();
    }
}
