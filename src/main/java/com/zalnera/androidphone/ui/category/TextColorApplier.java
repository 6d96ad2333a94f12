/*
 * Skins the text of the home tab strip: a skin's colour list replaces the tab text colours, and
 * the default restores the app's own list.
 */
package com.zalnera.androidphone.ui.category;

import android.content.res.Resources;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.a.BaseSkinView;

/** The skin's colours for the home tab's channel titles. */
class TextColorApplier extends BaseSkinView {
    final HomeFragment fragment;
    final PagerSlidingTabStrip tabStrip;

    TextColorApplier(HomeFragment fragment, PagerSlidingTabStrip tabStrip, SkinType type, int colorId) {
        super(tabStrip, type, colorId);
        this.fragment = fragment;
        this.tabStrip = tabStrip;
    }

    @Override
    protected boolean applySkin(Resources res, int viewId) {
        // A missing resources object or a zero id reports false and leaves the colours unchanged.
        if (res == null || viewId == 0) {
            return false;
        }
        tabStrip.setTextColor(res.getColorStateList(viewId));
        return true;
    }

    @Override
    public void applyDefault() {
        // Read through the fragment, so its resources must be available when the default is
        // applied.
        tabStrip.setTextColor(fragment.getResources().getColorStateList(R.color.category_pager_tab_text_color));
    }
}
