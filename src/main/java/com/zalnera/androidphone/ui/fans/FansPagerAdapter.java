/*
 * Pager adapter whose pages are the fragment's liveFragments list, read on each call, so the page
 * count follows that list's current size.
 */
package com.zalnera.androidphone.ui.fans;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class FansPagerAdapter extends FragmentPagerAdapter {

  final FansFragment fragment;

  public FansPagerAdapter(FansFragment fragment) {
    // Pages are held by the parent fragment's child fragment manager.
    super(fragment.getChildFragmentManager());
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    return fragment.liveFragments.size();
  }

  @Override
  public Fragment getItem(int i) {
    return (Fragment) fragment.liveFragments.get(i);
  }
}
