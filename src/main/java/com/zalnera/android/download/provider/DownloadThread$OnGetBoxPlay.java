/*
 * Listener that keeps the latest BoxPlay2 from onBoxPlayUpdate in mBoxPlay for later reading.
 */
package com.zalnera.android.download.provider;

import com.zalnera.android.data.model.BoxPlay2;

class DownloadThread$OnGetBoxPlay
  implements IStreamSdkManager.IOnBoxPlayUpdateListener
{
  public BoxPlay2 mBoxPlay;

  @Override
  public void onBoxPlayUpdate(BoxPlay2 boxPlay)
  {
    this.mBoxPlay = boxPlay;
  }
}
