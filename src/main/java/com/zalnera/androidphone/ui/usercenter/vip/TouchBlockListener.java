/*
 * Consumes every touch event by returning true, so the view it is attached to lets no touch
 * through to other handling.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
  final VipBuyPhoneInputActivity activity;

  TouchBlockListener(VipBuyPhoneInputActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
