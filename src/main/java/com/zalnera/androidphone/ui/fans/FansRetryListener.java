/*
 * Click handler that, like the reload listener, sends the FansFragment back to its loading state.
 */
package com.zalnera.androidphone.ui.fans;

import android.view.View;

class FansRetryListener implements View.OnClickListener {

  final FansFragment fragment;

  FansRetryListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showLoading();
  }
}
