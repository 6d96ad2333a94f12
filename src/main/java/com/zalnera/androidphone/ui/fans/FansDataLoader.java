/*
 * Background task that loads the fans tab list and replaces the fragment's channels with its
 * items. It then tells the fragment's handler which view to show: message 0 for content, or 1 for
 * empty or no network.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.data.fans.handler.FansTabListHandler;
import com.zalnera.android.data.fans.model.FansRecommendGroup;

class FansDataLoader implements Runnable {

  final FansFragment fragment;

  FansDataLoader(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    FansTabListHandler handler = new FansTabListHandler(fragment.context);
    FansRecommendGroup group = handler.load();
    if (group != null && group.items != null && !group.items.isEmpty()) {
      fragment.channels.clear();
      fragment.channels.addAll(group.items);
      fragment.handler.sendEmptyMessage(0);
    } else {
      fragment.handler.sendEmptyMessage(1);
    }
  }
}
