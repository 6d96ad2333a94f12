package com.zalnera.androidpad.ui.app_recommend;

import android.widget.CompoundButton;

/** The edit toggle turns the download list's edit mode on or off. */
class EditToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final GameDownloadListActivity activity;

    EditToggleListener(GameDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.setEditMode(checked);
    }
}
