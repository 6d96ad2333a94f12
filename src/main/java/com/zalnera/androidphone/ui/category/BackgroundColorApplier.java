/*
 * A skin hook for the tab strip. When a skin supplies a colour resource, the indicator is painted
 * with it. Otherwise applyDefault uses the colour at attrId, read through the fragment's
 * resources.
 */
package com.zalnera.androidphone.ui.category;

import android.content.res.Resources;

import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.a.BaseSkinView;

/** The skin's colour for the line under the home tab's current channel. */
class BackgroundColorApplier extends BaseSkinView {
    final HomeFragment fragment;
    final PagerSlidingTabStrip tabStrip;

    BackgroundColorApplier(HomeFragment fragment, PagerSlidingTabStrip tabStrip, SkinType type, int colorId) {
        super(tabStrip, type, colorId);
        this.fragment = fragment;
        this.tabStrip = tabStrip;
    }

    @Override
    protected boolean applySkin(Resources res, int viewId) {
        // With no skin resources or no colour id, false is returned and the strip is left as it
        // is.
        if (res == null || viewId == 0) {
            return false;
        }
        tabStrip.setIndicatorColor(res.getColor(viewId));
        return true;
    }

    @Override
    public void applyDefault() {
        tabStrip.setIndicatorColor(fragment.getResources().getColor(attrId));
    }
}
