/*
 * Receives the result of the update check started by VersionTemplate and shows or hides the update
 * row and icon in the shared VersionHolder. A non-empty list marks the template as checked. If its
 * activity is still running, a non-zero result from UpdateManager.resolveUpdateModel shows the
 * row. The row then carries the first entry's version name and a click listener holding the list.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoCallback;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class VersionUpdateCallback extends UpdateInfoCallback {

    final VersionTemplate versionTemplate;

    final VersionHolder holder;

    VersionUpdateCallback(VersionTemplate versionTemplate, VersionHolder holder) {
        this.versionTemplate = versionTemplate;
        this.holder = holder;
    }

    @Override
    public void onResult(ArrayList<UpdateInfo> updateList) {
        // A null or empty list hides the row without setting updateChecked.
        if (updateList!=null && !updateList.isEmpty()) {
            versionTemplate.updateChecked = true;
            // If the activity is finishing, the views are left unchanged, although updateChecked
            // is already true.
            if (!((Activity)versionTemplate.context).isFinishing()) {
                boolean newerVersion = UpdateManager.resolveUpdateModel(updateList, (Activity)versionTemplate.context, 2)!=0;
                if (newerVersion) {
                    holder.updateLayout.setVisibility(View.VISIBLE);
                    holder.updateIcon.setVisibility(View.VISIBLE);
                    holder.updateText.setText(versionTemplate.context.getString(R.string.verison_update_to, updateList.get(0).distVersionName));
                    holder.updateLayout.setOnClickListener(new VersionUpdateClickListener(this, updateList));
                } else {
                    holder.updateLayout.setVisibility(View.GONE);
                    holder.updateIcon.setVisibility(View.GONE);
                }
            }
        } else {
            holder.updateLayout.setVisibility(View.GONE);
            holder.updateIcon.setVisibility(View.GONE);
        }
    }
}
