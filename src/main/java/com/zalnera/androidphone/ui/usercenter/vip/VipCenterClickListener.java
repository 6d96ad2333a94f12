/*
 * Opens the fragment's rule dialog through showRuleDialog on any click, whichever view was
 * clicked.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class VipCenterClickListener implements View.OnClickListener {
  final VipCenterFragment fragment;

  VipCenterClickListener(VipCenterFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    this.fragment.showRuleDialog();
  }
}
