/*
 * Runnable that sends one booking change for a FansLiveBanner's current detail through
 * FansBookingHandler.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.handler.FansBookingHandler;
import com.zalnera.android.util.LogUtils;

class BannerFollowRunnable implements Runnable {
        final FansLiveBanner banner;
        final boolean follow;

        BannerFollowRunnable(FansLiveBanner fansLiveBanner, boolean follow) {
            this.banner = fansLiveBanner;
            this.follow = follow;
        }

        @Override
        public void run() {
            try {
                // The id is read from banner.detailInfo when the runnable runs, not when it is
                // built. Any failure, including a null detailInfo, is only logged.
                new FansBookingHandler(banner.context).setBooking(banner.detailInfo.id, follow);
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
    }
