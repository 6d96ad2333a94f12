/*
 * Countdown callback for FansPlayerMaskView. Ticks are ignored, and the finish hides the mask,
 * stops its timer and triggers a status refresh.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class PlayerMaskCallback implements CountDownCallback {
        final FansPlayerMaskView maskView;

        PlayerMaskCallback(FansPlayerMaskView maskView) {
            this.maskView = maskView;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // With no statusListener, the finish does nothing and the mask stays shown.
            if (maskView.statusListener != null) {
                maskView.setVisibility(View.GONE);
                maskView.countDownTimer.stop();
                maskView.statusListener.refresh();
            }
        }
    }
