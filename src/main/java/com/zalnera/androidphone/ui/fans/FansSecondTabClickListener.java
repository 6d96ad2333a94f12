package com.zalnera.androidphone.ui.fans;

import android.view.View;

class FansSecondTabClickListener implements View.OnClickListener {

  final FansFragment fragment;

  FansSecondTabClickListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Tab 1 is selected, and curPos is kept in step with it.
    fragment.selectTab(1);
    fragment.curPos = 1;
  }
}
