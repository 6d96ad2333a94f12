/*
 * Handles the two buttons of the update tips view. Update passes the saved list to
 * UpdateManager.handleUpdateList with false as the third argument. Ignore records the update's
 * version name as skipped through ApkDownloader. Both reach the activity through the creating
 * UpdateCheckCallback.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.update.ApkDownloader;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class UpdateTipsListener implements UpdateTipsView.OnUpdateListener{
        final UpdateCheckCallback updateCheckCallback;
        final ArrayList updateList;
        final UpdateInfo updateInfo;

        UpdateTipsListener(UpdateCheckCallback updateCheckCallback, ArrayList updateList, UpdateInfo updateInfo) {
            this.updateCheckCallback = updateCheckCallback;
            this.updateList = updateList;
            this.updateInfo = updateInfo;
        }

        @Override
        public void onUpdate() {
            UpdateManager.handleUpdateList(this.updateList, this.updateCheckCallback.activity, false,
                    1, ConfigUtil.getAppBundle(this.updateCheckCallback.activity));
        }

        @Override
        public void onIgnore() {
            // Only updateInfo.distVersionName is recorded, so the skip applies to that one version
            // name, not to the whole list.
            ApkDownloader.setSkippedVersion(this.updateCheckCallback.activity, this.updateInfo.distVersionName, true);
        }
    }
