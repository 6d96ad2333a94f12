package com.zalnera.androidphone.ui.fans;

import android.support.v4.view.ViewPager;

/**
 * Swiping the pager selects the matching tab, as a tap on the tab does.
 */
class FansPageChangeListener implements ViewPager.OnPageChangeListener {

  final FansFragment fragment;

  FansPageChangeListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    fragment.selectTab(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
