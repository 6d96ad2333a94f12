/*
 * Handles the end of main-video playback on a ChannelTextureView. If the item came from a download
 * whose task is still incomplete it shows a tip toast. It then stops playback, reports prepare
 * status 5, and either moves to the next item or reports that playback ended.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.VideoPlayer;

class PlaybackCompleteListener implements OnCompletionListener {
    final ChannelTextureView view;

    PlaybackCompleteListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(VideoPlayer mp) {
        //自动播放下一个
        if (view.playItem != null && view.playItem.downloadInfo != null) {
            DownloadInfo info =
                    DownloadManager.getInstance(view.getContext())
                            .getTask(view.playItem.downloadInfo.mId);
            // A task with fewer current bytes than total, such as 40 of 100, is still downloading;
            // a task that is not found shows no toast.
            if (info != null && (info.mCurrentBytes < info.mTotalBytes)) {
                ToastHelper.makeToast(view.getContext().getString(R.string.play_download_tipb),
                        view.getContext());
            }
        }
        view.stopPlayback(true);
        view.dacHelper.onPrepareStatus(5);
        // && binds tighter than ||, so playNext also runs whenever the local list is not on its
        // last row, even on the last item or with no item.
        if (view.playItem != null && !view.playItem.isLast() || !view.isLocalPlayItemReady()) {
            view.playNext();
        } else {
            view.notifyPlayEnd();
        }
    }
}
