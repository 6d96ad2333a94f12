/*
 * Click handler that restarts the current-data load on the owning BaseListFragment, the same
 * action the reload listener takes.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

class BaseListRetryListener implements View.OnClickListener {

  final BaseListFragment fragment;

  BaseListRetryListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startLoad(BaseListFragment.LoadType.CURRENT);
  }
}
