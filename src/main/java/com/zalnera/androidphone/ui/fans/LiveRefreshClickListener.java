/*
 * Reloads the current data on the second live fragment. It sets loaded first so that
 * FansLoadStateCallback shows its spinner and toast for this load.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

/**
 * 重新加载直播数据
 */
class LiveRefreshClickListener implements View.OnClickListener {

  final FansFragment fragment;

  LiveRefreshClickListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Does nothing unless index 1 exists and holds a non-null fragment.
    if (fragment.liveFragments.size() >= 2) {
      if (fragment.liveFragments.get(1) != null) {
        fragment.loaded = true;
        fragment.liveFragments.get(1).startLoad(BaseListFragment.LoadType.CURRENT);
      }
    }
  }
}
