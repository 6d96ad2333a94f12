/*
 * Resets the LiveFragment's playing state: it reinitialises the data, clears the visibility
 * calculator and reruns it on the visible range, so an item to play can be chosen again.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.util.LogUtils;

class PlayPosResetTask implements Runnable {

  final LiveFragment fragment;

  PlayPosResetTask(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    LogUtils.debug(LiveFragment.LOG_PREFIX + "resetPlayPos");
    fragment.initData();
    fragment.activeCalculator.reset();
    fragment.activeCalculator.onScrollStateIdle(fragment.positionGetter, fragment.positionGetter.getFirstVisiblePosition(), fragment.positionGetter.getLastVisiblePosition());
  }
}
