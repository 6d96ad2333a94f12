/*
 * Click handler that puts the FansFragment back into its loading state, whichever view was
 * clicked.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

class FansReloadListener implements View.OnClickListener {

  final FansFragment fragment;

  FansReloadListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showLoading();
  }
}
