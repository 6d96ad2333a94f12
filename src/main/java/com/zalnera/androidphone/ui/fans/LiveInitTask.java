/*
 * Runnable that adds the no-more footer to the live list and, when playingPos is -1, posts an
 * adapter refresh.
 */
package com.zalnera.androidphone.ui.fans;

class LiveInitTask implements Runnable {

  final LiveFragment fragment;

  LiveInitTask(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.addNoMoreFooter();
    if (fragment.playingPos == -1) {
      fragment.postAdapterRefresh();
    }
  }
}
