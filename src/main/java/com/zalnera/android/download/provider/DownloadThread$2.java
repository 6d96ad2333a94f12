package com.zalnera.android.download.provider;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.LogUtils;

import java.util.concurrent.CountDownLatch;

class DownloadThread$2 extends DownloadThread$OnGetBoxPlay
{
  final DownloadThread thread;
  final CountDownLatch latch;

  DownloadThread$2(DownloadThread thread, CountDownLatch latch)
  {
    super();
    this.thread = thread;
    this.latch = latch;
  }

  /**
   * Runs super first so mBoxPlay is stored before the latch releases the waiting thread. It then
   * closes the stream SDK for this video.
   */
  @Override
  public void onBoxPlayUpdate(BoxPlay2 boxPlay)
  {
    super.onBoxPlayUpdate(boxPlay);
    LogUtils.error("jdoe === > StreamingSDK onBoxPlayUpdate, notify 视频下载...");
    this.latch.countDown();
    DownloadThread.streamSdkManager.closeStreamSDKForDownload(this.thread.mInfo.videoId);
  }
}
