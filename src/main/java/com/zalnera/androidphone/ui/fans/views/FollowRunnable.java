/*
 * Runnable that sends one booking change for a FansDetailInfoView's detail through
 * FansBookingHandler. The id is read from infoView.detail when the runnable runs, and any
 * exception, including a null detail, is only logged.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.handler.FansBookingHandler;
import com.zalnera.android.util.LogUtils;

class FollowRunnable implements Runnable {
        final FansDetailInfoView infoView;
        final boolean follow;

        FollowRunnable(FansDetailInfoView infoView, boolean follow) {
            this.infoView = infoView;
            this.follow = follow;
        }

        @Override
        public void run() {
            try {
                new FansBookingHandler(infoView.context).setBooking(infoView.detail.id, follow);
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
    }
