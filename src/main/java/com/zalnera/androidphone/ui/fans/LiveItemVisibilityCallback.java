/*
 * Connects the list visibility calculator to LiveFragment. When the calculator picks a new active
 * item, that item's view and position go to playActivateItem. When the active item loses that
 * role, stopDeactivateItem is called. Each event is logged with the position and the fragment's
 * pageId.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator.Callback;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;

class LiveItemVisibilityCallback implements Callback<ListItem> {

  final LiveFragment fragment;

  LiveItemVisibilityCallback(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void activateNewCurrentItem(ListItem item, View view, int position) {
    LogUtils.debug(LiveFragment.LOG_PREFIX + "activateNewCurrentItem " + position + ", pageId: " + fragment.pageId);
    fragment.playActivateItem(view, position);
  }

  @Override
  public void deactivateCurrentItem(ListItem item, View view, int position) {
    LogUtils.debug(LiveFragment.LOG_PREFIX + "deactivateCurrentItem " + position + ", pageId: " + fragment.pageId);
    fragment.stopDeactivateItem(view, position);
  }
}
