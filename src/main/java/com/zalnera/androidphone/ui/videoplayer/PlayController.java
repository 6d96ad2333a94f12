/*
 * Contract the stream callbacks use to drive a player. Commands take the vvid of the session they
 * target, and the query methods expose TV, live and casting mode, the current box-play, the
 * playback reporter, the vvid and the last selected format.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.player.VideoPlayer;

public interface PlayController {

    boolean isTvMode();

    boolean isLive();

    boolean isCasting();

    void notifyError(String vvid, int mode);

    void seekTo(String vvid, long seekTime);

    void playUri(String vvid, Uri uri, long seekTime);

    void updateBoxPlay(String vvid, BoxPlay2 boxPlay);

    void openPlayer(String vvid, Class<? extends VideoPlayer> player);

    void playUrl(String vvid, String url, long seekTime);

    void release(String vvid);

    void setRecordUrl(String vvid, String recordUrl);

    boolean initVideoView();

    void selectFormat(String vvid, int ft);

    void stopPlayback(String vvid);

    void failPlay(String vvid, int mode);

    BoxPlay2 getBoxPlay();

    PlaybackDacReporter getDACHelper();

    String getVvid();

    int getLastFtSelect();

}
