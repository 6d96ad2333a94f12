package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.androidpad.R;

class VipCenterPayStateListener implements PayStateListener {
  final VipCenterFragment fragment;

  VipCenterPayStateListener(VipCenterFragment fragment) {
    this.fragment = fragment;
  }

  public void hideLoading() {
    this.fragment.progressLayout.setVisibility(8);
  }

  /**
   * 0 is View.VISIBLE and 8 View.GONE. The progress text is shown only when isDialog is true.
   */
  public void showLoading(boolean isDialog) {
    this.fragment.progressLayout.setVisibility(0);
    View progressTextView = this.fragment.rootView.findViewById(R.id.progress_text);
    if (progressTextView != null) {
      progressTextView.setVisibility(isDialog ? 0 : 8);
    }
  }

  public void onLoginSuccess() {
    this.fragment.activity.runOnUiThread(new DelayedHideTask(this));
  }
}
