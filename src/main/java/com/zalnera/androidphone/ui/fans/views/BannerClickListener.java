/*
 * Click handler that toggles the booking state of its FansLiveBanner on every click, whatever view
 * was clicked.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
        final FansLiveBanner banner;

        BannerClickListener(FansLiveBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            banner.toggleBooking();
        }
    }
