/*
 * No-op PlayController that other controllers extend so they override only the callbacks they
 * need, as BoxPlayListenerAdapter does. Void commands ignore their arguments, boolean queries
 * answer false, getBoxPlay and getDACHelper return null, and getLastFtSelect returns -1.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.player.VideoPlayer;

import java.util.UUID;

public class NullPlayController implements PlayController {

    @Override
    public boolean isTvMode() {
        return false;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean isCasting() {
        return false;
    }

    @Override
    public void notifyError(String vvid, int mode) {
    }

    @Override
    public void seekTo(String vvid, long seekTime) {
    }

    @Override
    public void playUri(String vvid, Uri uri, long seekTime) {
    }

    @Override
    public void updateBoxPlay(String vvid, BoxPlay2 boxPlay) {
    }

    @Override
    public void openPlayer(String vvid, Class<? extends VideoPlayer> player) {
    }

    @Override
    public void playUrl(String vvid, String videoUrl, long curPos) {
    }

    @Override
    public void release(String vvid) {
    }

    @Override
    public void setRecordUrl(String vvid, String url) {
    }

    @Override
    public boolean initVideoView() {
        return false;
    }

    @Override
    public void selectFormat(String vvid, int ft) {
    }

    @Override
    public void stopPlayback(String vvid) {
    }

    @Override
    public void failPlay(String vvid, int mode) {
    }

    @Override
    public BoxPlay2 getBoxPlay() {
        return null;
    }

    @Override
    public PlaybackDacReporter getDACHelper() {
        return null;
    }

    @Override
    public String getVvid() {
        // Returns a new random UUID on each call, so a caller that needs one id for a whole
        // session must keep the first value it gets.
        return UUID.randomUUID().toString();
    }

    @Override
    public int getLastFtSelect() {
        // -1 matches the value the stream callbacks treat as no format parsed from the URL.
        return -1;
    }
}
