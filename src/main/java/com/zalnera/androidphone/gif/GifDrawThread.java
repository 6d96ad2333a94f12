/*
 * Worker thread that plays a decoded GIF on its owner SmartImageView. For a multi-frame image it
 * loops: it pulls each frame from the owner's decoder, stores it as the owner's currentBitmap,
 * calls notifyFrame so the owner's handler receives it, and sleeps for the frame delay. A
 * single-frame image is handed over once and its decoder is released. The loop runs while the
 * owner's drawing flag is set and this thread is not stopped, and it idles while the owner is
 * paused.
 */
package com.zalnera.androidphone.gif;

import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;

class GifDrawThread extends Thread {
    final SmartImageView owner;
    // Set only by stopDrawing, so a later thread for the same owner cannot restart this one.
    private volatile boolean stopped;

    GifDrawThread(SmartImageView image) {
        this.owner = image;
    }

    public void stopDrawing() {
        stopped = true;
        owner.drawing = false;
    }

    @Override
    public void run() {
        if (owner.decoder != null) {
            // 根据 GIF 图片中包含的帧数（每一帧可以理解为一张图片）来进行循环
            if (owner.decoder.getFrameCount() != 1) {
                for ( ;owner.drawing && !stopped;) {
                    if (!owner.paused) {
                        if (owner.decoder == null) {
                            return;
                        }
         
                        GifFrame frame = owner.decoder.getNextFrame();
         
                        // No frame is ready yet, so it waits 50 ms and asks again rather than
                        // ending playback.
                        if (frame == null) {
                            SystemClock.sleep(50);
                        } else {
         
                            // Drawing state is rechecked after each slow step, so a stop during
                            // decoding does not post a stale frame.
                            if (owner.drawing && !stopped) {
         
                                if (frame.bitmap != null) {
                                    owner.currentBitmap = frame.bitmap;
         
                                } else if (frame.path != null) {
                                    owner.currentBitmap = BitmapFactory
                                            .decodeFile(frame.path);
                                }
         
                                if (owner.drawing && !stopped) {
                                    // Delays under 40 ms are raised to 40: a delay of 0 or 20
                                    // sleeps 40, and a delay of 100 sleeps 100.
                                    long sp = frame.delayMs < 40 ? 40
                                            : frame.delayMs;
         
                                    if (owner.frameHandler != null) {
                                        owner.notifyFrame();
                                        SystemClock.sleep(sp);
                                    } else {
                                        return;
                                    }
         
                                } else {
                                    return;
                                }
         
                            } else {
                                return;
                            }
         
                        }
         
                    } else {
                        SystemClock.sleep(50);
                    }
                }
            } else {
                GifFrame frame = owner.decoder.getNextFrame();
                if (frame != null) {
                    owner.currentBitmap = frame.bitmap;
                    owner.decoder.release();
                    // 通知主线程显示
                    owner.notifyFrame();
                }
            }
        }
    }
    
    @Override
    public void start() {
        LogUtils.info("gif draw thread start -->" + getId());
        // Set before the thread starts, so run sees drawing as true on its first loop check.
        owner.drawing = true;
        super.start();
    }
}
