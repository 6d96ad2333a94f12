/*
 * Receives StreamSDKManager results for a ChannelVideoLiveThread and posts them to the view's
 * handler as message 7 (carrying the BoxPlay2) or message 8. Each result is checked against the
 * view's current vvid. It is dropped if the view is gone or the thread was cancelled, so answers
 * for an older request never reach the view.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.videoplayer.NullPlayController;

class ChannelVideoPlayCallback extends NullPlayController {

    final ChannelVideoLiveThread owner;

    ChannelVideoPlayCallback(ChannelVideoLiveThread owner) {
        this.owner = owner;
    }

    @Override
    public void updateBoxPlay(String vvid, BoxPlay2 boxPlay) {
        String myVvid = getVvid();

        if (myVvid != null && myVvid.equals(vvid)) {
            ChannelVideoView view = owner.viewRef.get();
            if (view != null && !owner.cancelled) {
                if (view.dacHelper != null && boxPlay != null) {
                    view.dacHelper.setBoxPlay(boxPlay);
                }

                // sectionId is set to null when no channel came back, so an id from a previous
                // channel is not kept.
                view.sectionId = (boxPlay != null && boxPlay.channel != null) ? boxPlay.channel.mark
                        : null;

                // Message 7 is sent unless error parses to 3 and pay is not 1. For example, error
                // "3" with pay "1" still sends 7, error "3" with no parsable pay (default -1)
                // sends 8, and a null boxPlay always sends 8.
                if (boxPlay != null && (ParseUtil.parseInt(boxPlay.error, 0) != 3 || ParseUtil.parseInt(boxPlay.pay, -1) == 1)) {
                    view.handler.sendMessage(view.handler.obtainMessage(7, boxPlay));
                } else {
                    view.handler.sendEmptyMessage(8);
                }
            }
        }
    }

    @Override
    public void failPlay(String vvid, int error) {
        String myVvid = getVvid();
        if (myVvid != null && myVvid.equals(vvid)) {
            ChannelVideoView view = owner.viewRef.get();
            if (view != null && !owner.cancelled) {
                view.handler.sendEmptyMessage(8);
            }
        }
    }

    @Override
    public String getVvid() {
        ChannelVideoView view = owner.viewRef.get();
        String myVvid = (view != null) ? view.getVvid() : null;
        return myVvid;
    }
}
