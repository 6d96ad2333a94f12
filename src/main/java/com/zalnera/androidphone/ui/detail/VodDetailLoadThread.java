/*
 * Loads channel detail for a VodDetailActivity on its own thread and reports the outcome to the
 * activity's handler as a message code: 1002 when there is no network, 1001 when no detail comes
 * back, 1003 for a server error or an empty video list, and 1000 on success. Before sending, it
 * writes currentInfo and, for virtual details, virtualSites and siteId on the activity, so the
 * handler can read them afterwards. The HTTP listeners created here write errorCode, which becomes
 * arg1 of the failure messages.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.common.NetErrorMapper;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.lang.ref.WeakReference;

class VodDetailLoadThread extends Thread {
    /**
     * A weak reference, so the thread does not keep the activity alive; the activity is fetched
     * again at each use.
     */
    private WeakReference<VodDetailActivity> activityRef;
    /**
     * The code reported when no listener sets one. A listener may overwrite it, and a value of 0
     * is replaced by a fallback code before the empty-result message is sent.
     */
    int errorCode = 411;

    public VodDetailLoadThread(VodDetailActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void run() {
        try {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }

            ChannelDetailInfo detail = null;

            if (NetworkUtils.isNetworkAvailable(this.activityRef.get())) {

                if (this.activityRef.get().subContentFragment != null) {
                    this.activityRef.get().subContentFragment.startLoading();
                }

                // One attempt per id; the loop only runs again when i is reset while switching
                // from siteid to vid.
                int retry = 1;

                long sid = this.activityRef.get().channelInfo.getSiteid();
                long vid = this.activityRef.get().channelInfo.getVid();
                // 有siteid时先尝试siteid，否则直接用vid
                long videoId = sid > 0 ? sid : vid;
                for (int i = 0; i < retry; i++) {

                    try {
                        detail = DataService.get(this.activityRef.get()).getChannelDetailByVid(videoId + "", new DetailLoadErrorListener(this));
                    } catch (Exception e) {
                        LogUtils.error("rwalker get detail error " + e.getMessage());
                    }
                    // 检查是否有当前vid
                    if (sid == videoId && (detail != null && !detail.getVideoList().isEmpty())) {
                        // The played vid is looked up in the siteid result: when it is found,
                        // subChannelVid and lastPlayedFlag are set; otherwise subChannelVid is 0.
                        if (detail.getVideo(vid) != null) {
                            // 直接走siteid逻辑
                            this.activityRef.get().subChannelVid = vid;
                            this.activityRef.get().lastPlayedFlag = true;
                        } else {
                            // 走vid逻辑
                            this.activityRef.get().subChannelVid = 0;
                        }
                    } else if (sid == videoId && (detail == null || detail.getVideoList().isEmpty())) {
                        // Fallback: a distinct vid replaces videoId, and setting i to -1 makes the
                        // loop's increment restart it at 0. Example: with sid 42 and vid 7, a
                        // failed request for 42 is retried with 7, and after that sid no longer
                        // equals videoId, so no further switch happens. The retry only runs when
                        // detail is null, because a non-null empty result still breaks out below.
                        if (videoId != vid) {
                            // 切换为vid
                            videoId = vid;
                            i = -1;
                        }
                    }

                    // Any non-null detail ends the loop, even one that has no videos.
                    if (detail != null) {
                        break;
                    }
                }

                // 接口返回空，提示接口错误
                if (detail == null) {
                    // arg1 carries whatever errorCode the listener set, or 411 if none did.
                    Message msg = this.activityRef.get().handler.obtainMessage(1001);
                    msg.arg1 = errorCode;
                    this.activityRef.get().handler.sendMessage(msg);
                    return;
                }

                // A non-empty server errorCode string is mapped to a tip code, and the detail is
                // still stored so the handler can render it.
                if (!TextUtils.isEmpty(detail.errorCode)) {
                    Message msg = this.activityRef.get().handler.obtainMessage(1003);
                    int code = NetErrorMapper.fromResultCode(detail.errorCode);
                    msg.arg1 = code;
                    this.activityRef.get().currentInfo = detail;
                    this.activityRef.get().handler.sendMessage(msg);
                 return;
            }



        if (detail.getVideoList() != null && !detail.getVideoList().isEmpty()) {
            // A detail that already has videos drops its virtual site list before it is published
            // as a success.
            detail.getVirtualSiteList().clear();
            this.activityRef.get().currentInfo = detail;
            this.activityRef.get().handler.sendEmptyMessage(1000);
            return;
        }

            // For a virtual detail, the site list and default site are stored on the activity, and
            // the empty video list is passed to ChannelDetailHelper.fillVideos; that list is
            // checked again just below. Request errors during filling go to
            // DetailLoadFailureListener.
            if (detail.isVirturl()) {
                this.activityRef.get().virtualSites = detail.getVirtualSiteList();
                this.activityRef.get().siteId = detail.defaultSite;
                ChannelDetailHelper.fillVideos(detail.getVideoList(), this.activityRef.get(), detail.defaultSite, detail.infoid,
                        new DetailLoadFailureListener(this));
            }

          if (detail.getVideoList() != null && !detail.getVideoList().isEmpty()) {
              this.activityRef.get().currentInfo = detail;
              this.activityRef.get().handler.sendEmptyMessage(1000);
              return;
          }

         // Still empty: this is reported as 1003. An errorCode of 0 left by a listener becomes
         // 4303 for a virtual detail or 415 otherwise, while the initial 411 is kept unchanged.
         Message msg = this.activityRef.get().handler.obtainMessage(1003);
         if (detail.isVirturl()) {
            if (this.errorCode == 0) {
                this.errorCode = 4303;
            }
        } else if (this.errorCode == 0) {
            this.errorCode = 415;
        }

      msg.arg1 = this.errorCode;
      this.activityRef.get().currentInfo = detail;
      this.activityRef.get().handler.sendMessage(msg);
   } else {
       // No network was available, so nothing is requested and only 1002 is sent.
       this.activityRef.get().handler.sendEmptyMessage(1002);
            }
        } catch (Exception e) {
            // Any exception thrown while loading is only logged, and no message is sent for that
            // attempt.
            LogUtils.error("" + e);
        }

    }
}
