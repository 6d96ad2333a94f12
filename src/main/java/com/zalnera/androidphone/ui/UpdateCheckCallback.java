/*
 * Receives the update list after an update check and picks a handling mode through
 * UpdateManager.resolveUpdateModel. Mode 1 adds an UpdateTipsView showing the update description
 * to the main activity's tips module and wires an UpdateTipsListener to it. Modes 2 and 3 pass the
 * list straight to UpdateManager.handleUpdateList. Any other mode, and a null or empty list, does
 * nothing.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoCallback;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class UpdateCheckCallback extends UpdateInfoCallback {
        final MainFragmentActivity mainActivity;
        final Activity activity;

        UpdateCheckCallback(MainFragmentActivity mainActivity, Activity activity) {
            this.mainActivity = mainActivity;
            this.activity =activity;
        }

        @Override
        public void onResult(ArrayList<UpdateInfo> updateList) {
            if (updateList == null || updateList.isEmpty()) {
                return;
            }
            // 判断更新类型
            int updateType = UpdateManager.resolveUpdateModel(updateList, this.activity,
                    1);
            // 1: show update tips; 2 or 3: handle the update list directly
            if (updateType == 1) {
                UpdateInfo updateInfo = UpdateManager.findUpdateInfo(updateList, this.activity);;
                // Mode 1 shows tips only when an update info is found and its description is
                // non-empty; otherwise nothing is added.
                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.description)) {
                    this.mainActivity.updateTipsView = new UpdateTipsView(this.activity);
                    this.mainActivity.updateTipsView.setInfoText(updateInfo.description);
                    // FILL_PARENT width with wrap-content height makes the tips view span the
                    // module at its natural height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    this.mainActivity.updateTipsModule.addView(this.mainActivity.updateTipsView, params);

                    this.mainActivity.updateTipsView.setOnUpdateListener(new UpdateTipsListener(this, updateList, updateInfo));
                }
            } else if (updateType == 2
                    || updateType == 3) {
                // Here the third argument is true, while the tips view's update button later
                // passes false for the same list.
                UpdateManager.handleUpdateList(updateList, this.activity, true,
                        1, ConfigUtil.getAppBundle(this.activity));
            }
        }
    }
