/*
 * Handles taps on the device header: a no-wifi toast when CoreManager reports it cannot connect,
 * otherwise the device list popup if it exists.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.View;

import com.ixraren.boxcontroller.utils.RUtil;

//点击标题栏后
class WifiCheckClickListener implements View.OnClickListener
{
  final MainActivity activity;

  WifiCheckClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (!activity.coreManager.isConnectable())
    {
      activity.showToast(RUtil.getString(activity, "nowifi"));
    }
    else if (activity.devicePopup != null)
    {// 显示设备列表
      activity.devicePopup.showDeviceList(false);
    }
  }
}
