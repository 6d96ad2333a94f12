/*
 * When the mobile-download checkbox is checked, shows a SimpleDialog warning about mobile data use
 * and enables the setting only when the user confirms. Unchecking applies false at once.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialog;

class WifiDownloadClickListener implements View.OnClickListener {
  final SettingFragment fragment;

  WifiDownloadClickListener(SettingFragment settingFragment) {
      fragment = settingFragment;
  }

  @Override
  public void onClick(View v) {
      if (fragment.mobileDownloadCheckbox.isChecked()) {
          Bundle b = new Bundle();
          // The bundle keys configure the SimpleDialog; the content says that downloading without
          // Wi-Fi uses mobile data and suggests turning the option off.
          b.putBoolean("extra_touch_out_side", true);
          String cont = "允许无wifi联网时下载视频，会消耗您的话费套餐流量，建议关闭";
          b.putString("content", cont);

          new SimpleDialog(fragment.context, new WifiDialogListener(this), b).show();
      } else {
          fragment.applyMobileDownloadSetting(false);
      }
  }
}
