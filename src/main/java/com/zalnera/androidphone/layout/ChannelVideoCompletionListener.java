/*
 * Handles the end of a ChannelVideoView video. It warns when the finished item comes from a
 * download that is still incomplete, stops playback and reports status 5 to the dac helper. It
 * then either plays the next item or only notifies listeners of the state change.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.VideoPlayer;

class ChannelVideoCompletionListener implements OnCompletionListener {
    final ChannelVideoView view;

    ChannelVideoCompletionListener(ChannelVideoView view) {
        this.view = view;
    }
    
    //视频播完后调用此方法
    @Override
    public void onCompletion(VideoPlayer videoPlayer) {
        // 播放结束检测当前播的是下载列表的项 检测该视频是否没有下载完成
        if (view.playItem != null && view.playItem.downloadInfo != null) {
            DownloadInfo info = DownloadManager.getInstance(
                    view.getContext()).getTask(view.playItem.downloadInfo.mId);
            // A task counts as incomplete when fewer bytes have arrived than its total; for
            // example, 40 of 100 MB shows the toast. A task the DownloadManager no longer returns
            // shows nothing.
            if (info != null && info.mCurrentBytes < info.mTotalBytes) {
                // 视频未下载完成出现toast提示
                ToastHelper.makeToast(view.getContext().getString(R.string.play_download_tipb), view.getContext());
            }
        }

        // 播放完毕
        view.stopPlayback(true);
        view.dacHelper.onPrepareStatus(5);


        // && binds tighter than ||, so this reads (playItem present and not last) or (no local
        // playable). With nothing playable locally, the next item is played even when playItem is
        // null or is the last one.
        if (view.playItem != null && !view.playItem.isLast() || !view.hasPlayableLocal()) {
            // 列表未播完或本地暂无可播放视频时顺序播放
            view.playNext();
        } else {
            view.notifyStateChanged();
        }
    }
}
