package com.zalnera.android.download.provider;

import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK$Download_Callback;

/**
 * Callback for closing a download. It only logs the result with the task's control and title.
 */
class DownloadThread$1 implements MediaSDK$Download_Callback
{
  final DownloadThread thread;

  DownloadThread$1(DownloadThread thread)
  {
    this.thread = thread;
  }

  @Override
  public void invoke(long result)
  {
    LogUtils.error("download close call back == " + result + "  " + this.thread.mInfo.mControl + " " + this.thread.mInfo.mTitle);
  }
}
