/*
 * Click handler for a FansLiveBanner that asks the banner's detailInterface to switch to the next
 * video, and ignores clicks while detailInterface is null.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class BannerActionClickListener implements View.OnClickListener {
        final FansLiveBanner banner;

        BannerActionClickListener(FansLiveBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            if (banner.detailInterface != null) {
                banner.detailInterface.switchToNextVideo();
            }
        }
    }
