/*
 * Background task that fetches a channel's detail by numeric id and reports the result to the
 * adapter's handler, which runs on the main thread. It checks the network first and tries the
 * fetch a second time when the first attempt throws or returns null. For a virtual channel whose
 * video list is empty it first tries to fill the list. On success it stores the detail in
 * adapter.channelDetail before posting the success code, so the handler and later clicks read the
 * new detail.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class ChannelDetailLoader implements Runnable {

    final String channelId;
    final DownloadFolderAdapter adapter;

    ChannelDetailLoader(DownloadFolderAdapter adapter, String channelId) {
        this.adapter = adapter;
        this.channelId = channelId;
    }

    public void run() {
        long channelVid = ParseUtil.parseLong(channelId);

        try {
            if (AppUtils.getInstance().isNetworkConnected(adapter.context)) {
                ChannelDetailInfo newChannelDetail = null;

                try {
                    // A failure here is only logged; a null result leads to one more attempt
                    // below.
                    newChannelDetail = DataService.get(adapter.context).getChannelDetailByVid(channelVid);
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }

                if (newChannelDetail == null) {
                    try {
                        newChannelDetail = DataService.get(adapter.context).getChannelDetailByVid(channelVid);
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                }
                if (newChannelDetail == null) {
                    adapter.handler.sendEmptyMessage(DetailLoadHandler.Load_Detail_ErrorMessage);
                    return;
                }
                if (newChannelDetail.getVideoList() == null || newChannelDetail.getVideoList().isEmpty()) {

                    // ChannelDetailHelper.fillVideos is given the current video list only for a
                    // virtual channel, and the list is checked again afterwards.
                    if (newChannelDetail.isVirturl()) {
                        ChannelDetailHelper.fillVideos(
                                newChannelDetail.getVideoList(),
                                adapter.context,
                                newChannelDetail.defaultSite,
                                newChannelDetail.infoid);
                    }

                    if (newChannelDetail.getVideoList() == null || newChannelDetail.getVideoList().isEmpty()) {
                        if (newChannelDetail.getVideoList() == null || newChannelDetail.getVideoList().isEmpty()) {
                            LogUtils.error("分集信息不存在");
                        }
                        // A list that is still empty is reported as CHANNEL_DETAIL_EMPTY, and
                        // channelDetail is left unchanged.
                        adapter.handler.sendEmptyMessage(DetailLoadHandler.CHANNEL_DETAIL_EMPTY);
                    } else {
                        // Assigned before the message is posted so that the handler's
                        // showDetailDialog sees the new detail.
                        adapter.channelDetail = newChannelDetail;
                        adapter.handler.sendEmptyMessage(DetailLoadHandler.Load_Detail_SuccessMessage);
                    }
                } else {
                    // 不使用virtualsitelist的数据，清空所有内容
                    newChannelDetail.getVirtualSiteList().clear();
                    adapter.channelDetail = newChannelDetail;
                    adapter.handler.sendEmptyMessage(DetailLoadHandler.Load_Detail_SuccessMessage);
                }
            } else {
                adapter.handler.sendEmptyMessage(DetailLoadHandler.Network_ErrorMessage);
            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            adapter.handler.sendEmptyMessage(DetailLoadHandler.Load_Detail_ErrorMessage);
        }

    }

}
