/*
 * Click handler that opens UnicomActivity from the fragment's application context.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.ui.unicom.UnicomActivity;

class UnicomClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    UnicomClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(
                    fragment.appContext, UnicomActivity.class);
            // NEW_TASK is required because an application context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.appContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

}
