/*
 * Share button handler for a FansLiveBanner. When a detailInterface is present, it shares a
 * parameter set built from the banner's detail. It then reports a "fans_share" event that carries
 * the source page and the title.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareParamFactory;

import java.util.HashMap;
import java.util.Map;

class BannerShareClickListener implements View.OnClickListener {
        final FansLiveBanner banner;

        BannerShareClickListener(FansLiveBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            if (banner.detailInterface != null) {
                // A non-positive id cannot be shared, so a failure toast is shown and neither the
                // share nor the event report happens.
                if (banner.detailInfo.id <= 0) {
                    ToastUtil.showShortMsg(banner.getContext(), R.string.share_fail_hint);
                    return;
                }

                banner.detailInterface.share(ShareParamFactory.createFromFansDetail(banner.context,
                        banner.detailInfo));
                
                Map<String, String> channels = new HashMap<String, String>();
        		channels.put("source", "detailpage");
        		channels.put("content", banner.detailInfo.title);
        		AccountManager.reportEvent(banner.context, "fans_share", channels);
            }
        }
    }
