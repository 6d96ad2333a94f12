/*
 * When an item reports it has finished, refreshes the adapter, but only if the fragment is
 * visible, not stopped, and playingPos is -1. Otherwise the event is ignored.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.adapter.ItemFinishListener;

class LiveStartListener implements ItemFinishListener {

  final LiveFragment fragment;

  LiveStartListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemFinished(int position) {
    if (fragment.visibleToUser && !fragment.stopped) {
      LogUtils.debug(LiveFragment.LOG_PREFIX + "onLiveStart " + position + ", pageId: " + fragment.pageId);

      if (fragment.playingPos == -1) {
        fragment.postAdapterRefresh();
      }
    }
  }
}
