/*
 * Applies the tapped skin through SkinResources and redraws the list. A position outside the
 * adapter's range gives null and the tap does nothing.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.skin.SkinInfo;
import com.zalnera.androidphone.skin.SkinResources;

class SkinItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsSkinActivity activity;

    SkinItemClickListener(SettingsSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SkinInfo info = activity.adapter.getSkinItem(position);
        if (info != null) {
            SkinResources.getInstance(activity).updateInfo(info);
            // getView reads SkinResources.skinPath each time it binds a row, so the rows must be
            // rebound to move the selected marker.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
