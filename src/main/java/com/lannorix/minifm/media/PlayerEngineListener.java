/*
 * Callbacks a PlayerEngine uses to drive the UI through preparation, start, pause, buffering
 * percentage, track changes, stop, stream errors and playback progress.
 */
package com.lannorix.minifm.media;

import com.lannorix.minifm.model.Track;

/**
 * {@link PlayerEngine}对于控制UI的回调接口
 */
public interface PlayerEngineListener {

    void onStartPrepare();
    void onTrackPrepared();

    boolean onTrackStart();

    void onTrackPause();

    void onTrackBuffering(int percent);

    void onTrackChanged(Track playableBean);
    void onTrackStop();
    void onTrackStreamError();

    void onTrackProgress(int sencond);
}
