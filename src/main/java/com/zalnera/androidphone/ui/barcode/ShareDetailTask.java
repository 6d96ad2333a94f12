package com.zalnera.androidphone.ui.barcode;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.LogUtils;

/**
 * Looks the scanned programme up to tell a live channel from a programme on demand, then has the
 * result handler open its page (message 4).
 */
class ShareDetailTask extends Thread {

    final BarcodeResultHandler owner;
    final ScanTarget target;

    ShareDetailTask(BarcodeResultHandler owner, ScanTarget target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            ChannelDetailInfo detail = DataService.get(owner.activity).getChannelDetailByVid(target.vid);
            target.live = detail != null && "live".equals(detail.getVtype());
        } catch (Exception e) {
            LogUtils.error("scan detail: " + e);
        }
        owner.remoteHandler.sendMessage(owner.remoteHandler.obtainMessage(4, target));
    }
}
