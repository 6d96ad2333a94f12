/*
 * Skin view that keeps the main activity's tab bar at the height given by the current skin. The
 * default skin uses the app's own dimension. A skin package is searched by the dimension name
 * stored in a string resource. A positive height found there also becomes the bottom margin of the
 * update-tips module and the tab content area.
 */
package com.zalnera.androidphone.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.SkinResources;
import com.zalnera.androidphone.skin.a.BaseSkinView;

class SkinTabsHeightUpdater extends BaseSkinView {

    public SkinTabsHeightUpdater(MainFragmentActivity mainActivity, View v, SkinType type, int defaultColorId) {
        super(v, type, defaultColorId);
        this.mainActivity = mainActivity;
    }

    final MainFragmentActivity mainActivity;

    private void applyTabsHeight(int y) {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // Only a positive height that differs from the current one updates the layout, and width
        // is then forced to match the parent.
        if (lp != null && y > 0 && y != lp.height) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = y <= 0 ? lp.height : y;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void applyDefault() {
        super.applyDefault();

        // The default path resizes only the tab bar itself; the two bottom margins are changed
        // only on the skin path.
        int tabHeight = this.mainActivity.getResources().getDimensionPixelOffset(R.dimen.app_skin_tabs_bg_height);
        applyTabsHeight(tabHeight);
    }

    @Override
    protected boolean applySkin(Resources res, int viewId) {
        try {
            String themeName = SkinResources.getInstance(this.mainActivity).packageName;

            // getIdentifier returns 0 when the skin lacks this dimension, so the next lookup
            // throws. The catch logs it and leaves all sizes unchanged.
            int keyId = res.getIdentifier(this.mainActivity.getString(R.string.app_skin_tabs_bg_height), "dimen", themeName);
            int tabHeight = res.getDimensionPixelOffset(keyId);
            if (tabHeight > 0) {
                applyTabsHeight(tabHeight);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.mainActivity.updateTipsModule
                        .getLayoutParams();
                // The margin is written into the existing params object, so it applies on the next
                // layout pass of that view.
                lp.bottomMargin = tabHeight;

                lp = (ViewGroup.MarginLayoutParams) this.mainActivity.findViewById(R.id.realtabcontent)
                        .getLayoutParams();
                lp.bottomMargin = tabHeight;
            }

        } catch (Exception e) {
            LogUtils.error("jsmith skin cannot get tabs height : " + e, e);
        }

        // The base class skin handling always runs afterwards, including when the height lookup
        // failed.
        return super.applySkin(res, viewId);
    }
}
