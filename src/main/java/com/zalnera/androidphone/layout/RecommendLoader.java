/*
 * Fetches recommendations for the current video, sending up to 20 recent history vids as context.
 * It stores the result on the fragment and signals the fragment's handler with 21 for a refresh or
 * 17 for a first load. The fragment is held weakly, and the run ends early when it is gone or
 * hidden, or when its view has no video or plays a local, download, live or ad source.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class RecommendLoader implements Runnable {
    private WeakReference<VideoPlayerFragment> fragmentRef;
    private boolean isRefresh;
    /**
     * @param isRefresh 是否是刷新推荐数据
     */
    public RecommendLoader(VideoPlayerFragment f, boolean isRefresh) {
        fragmentRef = new WeakReference<VideoPlayerFragment>(f);
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        if (fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().isVisible()
                || fragmentRef.get().videoView.getVideo() == null || fragmentRef.get().videoView.isLocalSource()
                || fragmentRef.get().videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO || fragmentRef.get().videoView.isLive() || fragmentRef.get().videoView.isAdPlaying())
            return;

        PlayHistory history = new PlayHistory(fragmentRef.get().appContext);
        ArrayList<PlaybackItem> items = history.getAllRecords();
        StringBuilder vids = new StringBuilder();
        if (items != null) {
            try {
                if (items.size() > 0) {
                    // At most 20 vids are taken, joined by commas, such as 11,22,33; the trailing
                    // comma is removed after the loop.
                    int count = 0;
                    for (PlaybackItem item : items) {
                        vids.append(item.getChannel().getVid() + ",");
                        if (++count >= 20)
                            break;
                    }

                    vids.deleteCharAt(vids.length() - 1);
                }
            } catch (Exception e) {
                // Any failure while collecting leaves an empty vid list rather than a partial one.
                vids.setLength(0);
            }
        }

        // Passes the current vid, the joined list, 24 and "37" to the data service, and then picks
        // the handler message by isRefresh.
        fragmentRef.get().recommendResult =
                DataService.get(fragmentRef.get().appContext).getRecommendItems(fragmentRef.get().appContext, fragmentRef.get().videoView.getVideo().getVid() + "", vids.toString(), 24, "37");
        if (isRefresh) {
            fragmentRef.get().handler.sendEmptyMessage(21);
        } else {
            fragmentRef.get().handler.sendEmptyMessage(17);
        }
    }
}
