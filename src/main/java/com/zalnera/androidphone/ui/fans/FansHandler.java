/*
 * Switches the FansFragment between its content view and its empty/no-network view, according to
 * the message code posted by FansDataLoader.
 */
package com.zalnera.androidphone.ui.fans;

import android.os.Handler;
import android.os.Message;

class FansHandler extends Handler {

  final FansFragment fragment;

  FansHandler(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages that arrive after the activity is gone or finishing are dropped, so no views are
    // touched.
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
      return;
    switch (msg.what) {
      case 0:
        fragment.showContent();
        break;
      case 1:
        fragment.showEmptyOrNoNet();
        break;
    }
  }
}
