/*
 * Implements PayStateListener for VipCenterFragment by toggling its progressLayout, and on login
 * success runs a DelayedHideTask on the fragment's activity UI thread.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.androidpad.R;

class VipCenterPayStateListener implements PayStateListener {
  final VipCenterFragment fragment;

  VipCenterPayStateListener(VipCenterFragment fragment) {
    this.fragment = fragment;
  }

  public void hideLoading() {
    this.fragment.progressLayout.setVisibility(View.GONE);
  }

  /**
   * The progress text is shown only when isDialog is true.
   */
  public void showLoading(boolean isDialog) {
    this.fragment.progressLayout.setVisibility(View.VISIBLE);
    // The progress text view is looked up in rootView on every call; if it is absent, only the
    // progress layout is shown.
    View progressTextView = this.fragment.rootView.findViewById(R.id.progress_text);
    if (progressTextView != null) {
      progressTextView.setVisibility(isDialog ? View.VISIBLE : View.GONE);
    }
  }

  public void onLoginSuccess() {
    this.fragment.activity.runOnUiThread(new DelayedHideTask(this));
  }
}
