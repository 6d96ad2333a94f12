/*
 * Flips the vibration setting from the more popup: it reads the current state from CoreManager,
 * stores the opposite through setVibrate, then updates the button label and shows a toast.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.View;
import android.widget.Button;

import com.ixraren.boxcontroller.coreservice.CoreManager;
import com.ixraren.boxcontroller.utils.RUtil;

class VibrateToggleListener implements View.OnClickListener
{
  private final Button toggleButton;

  VibrateToggleListener(MainActivity activity, Button button)
  {
	this.activity = activity;
    toggleButton = button;
  }

  final MainActivity activity;
  public void onClick(View view)
  {
	// Dismissing first also clears morePopup, so the next open rebuilds the label from the saved
	// setting.
	activity.dismissMorePopup();
    if (CoreManager.getInstance().isVibrateEnabled()) {
    	activity.setVibrate(false);
      toggleButton.setText(RUtil.getString(activity, "more_open_vibration"));
      activity.showToast(RUtil.getString(activity, "more_vibration_close"));
    }
    else {
    	activity.setVibrate(true);
      activity.showToast(RUtil.getString(activity, "more_vibration_open"));
      toggleButton.setText(RUtil.getString(activity, "more_close_vibration"));
    }
  }
}
