/*
 * Detects Dolby audio support by scanning the platform's audio effects and stores the result
 * through DownloadHelper2. It also keeps one static listener that is told of Dolby state changes.
 */
package com.zalnera.androidphone.ui.dubi;

import android.content.Context;
import android.media.audiofx.AudioEffect;

import com.zalnera.androidphone.ui.download.DownloadHelper2;

public class DolbyEffectHelper {

    /**
     * Only one listener is held; each setListener call replaces the previous one, and null turns
     * notifications off.
     */
    private static DolbyStateListener listener;

    public static void checkDolbyEffect(Context context) {
        AudioEffect.Descriptor[] descriptors = AudioEffect.queryEffects();

        // The first matching implementor stores true and returns, and false is stored only if none
        // matches.
        for(AudioEffect.Descriptor d : descriptors) {
            if(d.implementor.contains("Dolby Laboratories")) {
                DownloadHelper2.setDolbySupported(context, true);
                return;
            }
        }
        DownloadHelper2.setDolbySupported(context, false);
    }

    public static void setListener(DolbyStateListener listener) {
        DolbyEffectHelper.listener = listener;
    }

    public static void notifyDolbyState(boolean b) {
        if(listener != null) {
            listener.onStateChanged(b);
        }
    }
}
