/*
 * Keeps the tab strip in step with the ViewPager. While a page scrolls, it moves a cover rectangle
 * between the current and neighbouring tab labels, blending their text widths by the scroll
 * offset, and scrolls the strip so that point sits mid-screen. On selection it highlights the tab,
 * records it as selectedTab, reloads that tab's builder data and reports a click event.
 */
package com.zalnera.androidphone.ui.live;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.sports.model.Competition;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveListFragment fragment;

    TabPageChangeListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Positions with no tab view are ignored.
        if (fragment.tabContainer.getChildCount() > position) {
            View view = fragment.tabContainer.getChildAt(position);
            View textview = view.findViewById(R.id.text);
            Rect curViewRect = new Rect();
            Rect curViewTextRect = new Rect();
            view.getHitRect(curViewRect);
            textview.getHitRect(curViewTextRect);
            // Holds half the display width in pixels.
            int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels / 2;
            int offsetX = 0;
            Rect nextOrPrevViewRect = null;
            Rect nextOrPrevViewTextRect = null;
            if (offset >= 0) {
                if (fragment.tabContainer.getChildCount() > position + 1) {
                    View nextView = fragment.tabContainer.getChildAt(position + 1);
                    nextOrPrevViewRect = new Rect();
                    nextView.getHitRect(nextOrPrevViewRect);
                    nextOrPrevViewTextRect = new Rect();
                    nextView.findViewById(R.id.text).getHitRect(nextOrPrevViewTextRect);
                    // offsetX is the share of the distance between the two tab centres already
                    // scrolled; centres 300 and 500 at offset 0.5 give 100.
                    offsetX = (int) ((nextOrPrevViewRect.centerX() - curViewRect.centerX()) * offset);
                }
            } else {
                if (position > 0) {
                    View prevView = fragment.tabContainer.getChildAt(position - 1);
                    nextOrPrevViewRect = new Rect();
                    prevView.getHitRect(nextOrPrevViewRect);
                    nextOrPrevViewTextRect = new Rect();
                    prevView.findViewById(R.id.text).getHitRect(nextOrPrevViewTextRect);
                    offsetX = (int) ((curViewRect.centerX() - nextOrPrevViewRect.centerX()) * offset);
                }
            }

            // Scroll origin that puts the blended centre mid-screen: centre 300, offsetX 100 and
            // half width 540 give -140.
            int leftX = curViewRect.centerX() - screenWidth + offsetX;
            int width = 0;
            offset = Math.abs(offset);
            if (nextOrPrevViewTextRect == null) {
                width = curViewTextRect.width();
            } else {
                // Label widths 80 and 120 at offset 0.5 blend to 100; with no neighbour, the
                // current width is used.
                width = (int) (curViewTextRect.width() * (1 - offset) + nextOrPrevViewTextRect.width() * offset);
            }
            // The cover is centred on the blended centre, spanning 350 to 450 with the numbers
            // above, and keeps the current label's vertical bounds.
            int newLeft = leftX + screenWidth - width / 2;
            int newRight = leftX + screenWidth + width / 2;
            fragment.tabContainer.setCoverRect(new Rect(newLeft, curViewTextRect.top, newRight, curViewTextRect.bottom));
            // Clamped only for scrolling; the cover rectangle was already built from the unclamped
            // value.
            leftX = Math.max(leftX, 0);
            fragment.tabScroll.scrollTo(leftX, fragment.tabScroll.getScrollY());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int index) {
        LogUtils.error("---onPageSelected");
        if (fragment.tabItems != null && fragment.tabItems.size() > index) {
            Competition tab = fragment.tabItems.get(index);
            fragment.highlightTab(tab);

            fragment.selectedTab = tab;
            LiveTabListBuilder builder = fragment.tabBuilders.get(fragment.selectedTab);
            // A page not yet instantiated has no builder, so nothing is loaded.
            if (builder != null) {
                builder.loadData();
            }

            if (tab != null) {
                // The event name carries the tab id as a suffix.
                AccountManager.reportEvent(fragment.activity,"competition_click", "competition_click_" + tab.id);
            }
        }
    }
};
