package com.zalnera.androidphone.ui;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.R;

/**
 * A long press on the version number tells which release channel this build came from.
 */
class VersionLongClickListener implements View.OnLongClickListener {

    final AboutUsActivity activity;

    VersionLongClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String channel = DataService.getReleaseChannel();
        activity.showToast(activity.getString(R.string.about_release_channel,
                TextUtils.isEmpty(channel) ? "-" : channel));
        return true;
    }
}
