/*
 * Starts the update flow when the update row is tapped. It hands UpdateManager.handleUpdateList
 * the stored update list and the template's context cast to Activity. It also passes true, the
 * value 2 used by the check itself, and the app bundle from ConfigUtil.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class VersionUpdateClickListener implements View.OnClickListener {
    final ArrayList updateList;

    final VersionUpdateCallback updateCallback;

    VersionUpdateClickListener(VersionUpdateCallback versionUpdateCallback, ArrayList updateList) {
        this.updateCallback = versionUpdateCallback;
        this.updateList = updateList;
    }

    @Override
    public void onClick(View view) {
        UpdateManager.handleUpdateList(updateList, (Activity)updateCallback.versionTemplate.context, true,
                2, ConfigUtil.getAppBundle(updateCallback.versionTemplate.context));
    }
}
