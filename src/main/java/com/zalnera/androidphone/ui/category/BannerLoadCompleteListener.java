/*
 * Reacts to the bubble image finishing its load. Only a successful load wires up the tap handler,
 * sizes the image, shows the bubble, and records and reports the display; a failed load leaves the
 * bubble hidden and unclickable.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.android.data.vip.VipBubbleStore;

class BannerLoadCompleteListener implements AsyncImageView.OnLoadingCompleteListener {

    final ChannelRecommendFragment fragment;

    BannerLoadCompleteListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result, View view) {
        if (result) {
            fragment.vipBubbleImage.setOnClickListener(new BannerClickListener(this));

            LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) fragment.vipBubbleImage.getLayoutParams();
            // The width is 0.668 of the screen height and the height keeps a 3.32:1 ratio, so a
            // 1920 px screen height gives 1282 by 386.
            imglp.width = (int) (DisplayUtil.screenHeightPx(fragment.context) * 0.668);
            imglp.height = (int) (imglp.width / 3.32f);

            fragment.vipBubbleLayout.setVisibility(View.VISIBLE);
            VipBubbleStore.getInstance(fragment.context).recordBubbleShown();
            fragment.reportBubbleDisplay();
        }
    }
}
