/*
 * Close handler for FansPlayerMaskView that finishes the hosting screen. The mask's context must
 * be an Activity, or the cast throws ClassCastException.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.app.Activity;
import android.view.View;

class MaskCloseClickListener implements View.OnClickListener {
        final FansPlayerMaskView maskView;

        MaskCloseClickListener(FansPlayerMaskView maskView) {
            this.maskView = maskView;
        }

        @Override
        public void onClick(View v) {
            ((Activity) maskView.context).finish();
        }
    }
