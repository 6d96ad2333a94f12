/*
 * Handles a tap on the VIP bubble image by turning the fragment's current bubble item into a link
 * item and routing it. It reads state through the load listener that installed it, so the tap acts
 * on whatever vipBubbleInfo holds at click time, and then reports the click.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.vip.PushMsgReporter;

class BannerClickListener implements View.OnClickListener {

    final BannerLoadCompleteListener parent;

    BannerClickListener(BannerLoadCompleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the bubble has no image URL, so a tap neither navigates nor
        // reports.
        if (!TextUtils.isEmpty(parent.fragment.vipBubbleInfo.getImageUrl())) {
            BaseFansModel.BaseDataItem item = new BaseFansModel.BaseDataItem();
            item.linkurl = parent.fragment.vipBubbleInfo.getImageUrl();
            item.title = parent.fragment.vipBubbleInfo.getExtra();
            // Any URL containing the substring "http" opens as a web page; everything else goes
            // through native routing.
            if (parent.fragment.vipBubbleInfo.getImageUrl().contains("http")) {
                item.linktype = "html5";
            } else {
                item.linktype = "native";
            }
            CategoryLinkRouter.openFansItem(parent.fragment.context, item, 26);
            PushMsgReporter.sendStatistic(parent.fragment.context, parent.fragment.vipBubbleInfo.getLinkUrl(), "click");
        }
    }
}
