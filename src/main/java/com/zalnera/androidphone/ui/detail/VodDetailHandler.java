/*
 * Applies the outcome of VodDetailLoadThread and of site updates to a VodDetailActivity on the
 * handler's thread. For codes 1000 to 1003, the thread stores its result in currentInfo before
 * sending, and this handler clears loading, renders the detail or reports an error through the
 * sub-content fragment, then calls delayedRefresh. Codes 1004 and 1005 end a site update by
 * clearing siteUpdating.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class VodDetailHandler extends Handler {
    /**
     * A weak reference lets a finished activity be collected while messages are still pending; any
     * message that arrives after that is dropped.
     */
    private WeakReference<VodDetailActivity> activityRef;

    public VodDetailHandler(VodDetailActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VodDetailActivity da = this.activityRef.get();
        if (da != null) {
            switch(msg.what) {
                // Success: the loaded detail is rendered and the fragment switches to its content
                // view.
                case 1000:
                    da.loading = false;
                    da.loadChannelDetail(da.currentInfo);
                    if (da.subContentFragment != null) {
                        da.subContentFragment.showContent();
                    }

                    da.delayedRefresh();
                    break;
                case 1001:
                    // No detail came back; arg1 carries the thread's errorCode, which is 411
                    // unless a listener replaced it.
                    int errorCode = msg.arg1;
                    da.subContentFragment.showError(errorCode);
                    da.loading = false;
                    da.showLoadFail();
                    da.delayedRefresh();
                    break;
                // The server returned a detail with an error or with no videos. The error is
                // shown, but the detail is still rendered.
                case 1003:
                    int errorTipCode = msg.arg1;
                    da.subContentFragment.showError(errorTipCode);
                    // Any queued duplicates of this code are dropped.
                    da.handler.removeMessages(1003);
                    da.loading = false;
                    da.loadChannelDetail(da.currentInfo);
                    da.delayedRefresh();
                    break;
                case 1002:
                    // No network: the fixed code 4122 is shown together with the no-network view.
                    da.subContentFragment.showError(4122);
                    da.handler.removeMessages(1002);
                    da.loading = false;
                    da.showNoNetwork();
                    da.delayedRefresh();
                    break;
                case 1004:
                    ArrayList sites = (ArrayList)msg.obj;

                    // A failed list update is only logged, and siteUpdating is cleared anyway so
                    // another update can start.
                    try {
                        da.updateVideoList(sites);
                    } catch (Exception e) {
                        LogUtils.error("change virtual video error");
                    }

                    da.siteUpdating = false;
                    break;
                case 1005:
                    // A parse failure shows a toast and releases siteUpdating.
                    ChannelDetailToastUtil.showCustomToast(da.getApplicationContext(),
                            da.getString(R.string.hit_prase_json_failure), 0, true);
                    da.siteUpdating = false;
                    break;
            }
        }

    }
}
