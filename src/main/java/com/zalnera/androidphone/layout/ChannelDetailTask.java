/*
 * Loads the full channel detail for the play item's current video on a background thread. Back on
 * the main thread, it either reports failure code 412 or swaps in the matching video from the
 * channel and starts playback. The play item must hold a video before execute is called, since
 * both phases read its vid.
 */
package com.zalnera.androidphone.layout;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;

class ChannelDetailTask extends AsyncTask<Long, Void, ChannelDetailInfo> {

        final ChannelVideoView view;
        ChannelDetailTask(ChannelVideoView v) {
            view = v;
        }
        @Override
        protected ChannelDetailInfo doInBackground(Long... arg0) {

            // Any exception from the data service is logged and becomes a null result, which
            // onPostExecute treats as failure.
            ChannelDetailInfo channelDetailInfo = null;
            try {
                channelDetailInfo = DataService.get(view.getContext()).getChannelDetailByVid(view.playItem.video.getVid());
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
            return channelDetailInfo;
        }

        @Override
        protected void onPostExecute(ChannelDetailInfo result) {
            // 请求返回列表为空
            if (result == null || result.getVideoList() == null || result.getVideoList().size() <= 0) {
                // A null result or an empty video list takes the failure path, and both the exit
                // mode and the fail call carry 412.
                PlaybackDacReporter helper = view.getDacHelper();
                if (helper != null) {
                    helper.setExitMode(412 + "");
                }
                view.failPlay(view.vvid, 412);
            } else {

                // 直接拿该频道所有的视频
                view.playItem.channelInfo = result;
                // 查找要播放的视频对象
                Video temp = result.getVideo(view.playItem.video.vid);

                // 如果没有找到就取列表中的第一个
                if (temp == null) {
                    // Falls back to the first video when the requested vid is not in the list; the
                    // list is known to be non-empty here.
                    temp = result.getVideoList().get(0);
                }

                // 保留原来的播放类型
                temp.playType = view.playItem.video.playType;

                // 是否有强制播放的标题
                if (view.playItem.video.forceTitle) {
                    temp.forceTitle = true;
                    temp.title = view.playItem.video.title;
                }

                if (view.playItem.video.isFansPlay) {
                    temp.isFansPlay = true;
                }

                // The new video replaces the old one only after taking over its playType, forced
                // title and fans flag, so play() still sees those settings.
                view.playItem.video = temp;
                // 开始播放
                view.play();

            }
        }
    }
