/*
 * Callback that receives the raw message text each time a danmu is sent.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

public interface SendListener {
  void onResult(String danmu);
}
