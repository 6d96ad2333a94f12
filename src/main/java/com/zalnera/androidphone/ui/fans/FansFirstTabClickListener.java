package com.zalnera.androidphone.ui.fans;

import android.view.View;

class FansFirstTabClickListener implements View.OnClickListener {

  final FansFragment fragment;

  FansFirstTabClickListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Tab 0 is selected, and curPos is kept in step with it.
    fragment.selectTab(0);
    fragment.curPos = 0;
  }
}
