/*
 * Click handler that asks the owning BaseListFragment to load its current data again, whichever
 * view was clicked.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

class BaseListReloadListener implements View.OnClickListener {

  final BaseListFragment fragment;

  BaseListReloadListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startLoad(BaseListFragment.LoadType.CURRENT);
  }
}
