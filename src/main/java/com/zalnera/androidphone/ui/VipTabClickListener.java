/*
 * Click handler for the vip tab. A click while vip is already the current tab reloads the vip
 * channel fragment, and every click then selects tab index 2.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.category.ChannelRecommendFragment;

class VipTabClickListener implements View.OnClickListener {

    final MainFragmentActivity mainActivity;

    VipTabClickListener(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if ("vip".equals(this.mainActivity.tabHost.getCurrentTabTag())) {
            ChannelRecommendFragment vipMemberFragment = (ChannelRecommendFragment) this.mainActivity
                    .getSupportFragmentManager().findFragmentByTag("vip");
            // findFragmentByTag returns null when no fragment carries the tag vip, and the reload
            // is then skipped.
            if (null != vipMemberFragment) {
                vipMemberFragment.reload();
            }
        }
        this.mainActivity.tabHost.setCurrentTab(2);
    }
}
