/*
 * Runs background synchronization of one user's "Recent" and then "Favorites" records between the
 * local SyncStore and the server. run() waits five seconds, then loops while the pending flag is
 * set, doing one pass through sync() for both types per loop. Each pass either pulls server
 * records into the store and fills in missing image addresses (fullSync false) or pushes local
 * changes to the server (fullSync true). The listener is told once when the first pass finishes
 * and again whenever the thread stops.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SyncThread extends Thread {
    private Context context = null;
    private String userId = "";
    /**
     * Stays true until the first pass of run() completes, so onFavoritesRefresh fires at most once
     * per thread.
     */
    private boolean firstRun = true;
    /**
     * Both flags are volatile because other threads read running through isRunning() and write
     * pending through setPending(); pending starts true so run() always makes at least one pass.
     */
    private volatile boolean running;
    private volatile boolean pending;
    /**
     * Picks the direction taken by sync(): false pulls from the server, true pushes local changes.
     */
    private boolean fullSync = false;
    private SyncListener listener = null;

    public SyncThread(Context context, String userId, boolean full) {
        this.context = context;
        this.userId = userId;
        this.fullSync = full;
        this.running = false;
        this.pending = true;
    }

    /**
     * Builds a SyncItem for vid from the channel detail returned by DataService. The id is always
     * set, but the other fields are filled only when a detail comes back, so a missing detail
     * gives an item holding just the id. Any exception makes the result null, which syncFromServer
     * passes to updateFavoriteDetail as is.
     */
    private SyncItem fetchPicInfo(String vid) {
        SyncItem sloturl = null;
        try {
            sloturl = new SyncItem();
            sloturl.id = vid;

            ChannelDetailInfo remoteChannel = DataService.get(context).getChannelDetailByVid(vid);
            if (remoteChannel != null) {
                sloturl.act = remoteChannel.getAct();
                sloturl.mark = remoteChannel.getMark() + "";
                sloturl.updated = 0;
                sloturl.vsValue = remoteChannel.vsValue;
                sloturl.vsTitle = remoteChannel.vsTitle;
                sloturl.vt = ParseUtil.parseInt(remoteChannel.vt);
                sloturl.catalog = remoteChannel.getCatalog();
                // trim() throws if getImgurl() returns null, and the catch below then turns the
                // whole result into null.
                sloturl.picInfo = remoteChannel.getImgurl().trim();
                sloturl.videoClassify = remoteChannel.getType();
                sloturl.cataId = remoteChannel.getTotalstate();
                sloturl.fixupdate = remoteChannel.getFixupdate();
                sloturl.extraInfo = remoteChannel.getCataId();

                // Flags are OR-ed into property, so several can be set at once; for example, vip
                // "1" with pay 1 gives 4 | 8 = 12.
                if (remoteChannel.getVip() != null && "1".equalsIgnoreCase(remoteChannel.getVip())) {
                    sloturl.property |= 4;
                }

                if (remoteChannel.pay == 1) {
                    sloturl.property |= 8;
                }

                // Bit 8 of ftAll wins over bit 4: when both are set, only 2 is added to property
                // and 0x10 is not.
                boolean isLivevod = (remoteChannel.ftAll & 8) != 0;
                boolean islive = (remoteChannel.ftAll & 4) != 0;
                if (isLivevod) {
                    sloturl.property |= 2;
                } else if (islive) {
                    sloturl.property |= 0x10;
                }
            }
        } catch (Exception err) {
            sloturl = null;
            LogUtils.error("sync get pic_info error ---->" + err);
        }
        return sloturl;
    }

    /**
     * Returns an image address for vid, or an empty string when vid is empty or no detail could be
     * fetched. The detail lookup is tried at most twice and stops as soon as a non-null detail
     * arrives; an exception is logged and counts as a failed try. Favorites take the detail's
     * imgurl, and every other type takes its sloturl.
     */
    private String getImageUrl(Context context, String type, String vid) {
        String imgurl = "";
        if (TextUtils.isEmpty(vid)) {
            return imgurl;
        }
        int retry;
        ChannelDetailInfo info = null;

        retry = 2;
        // retry-- tests 2 and then 1, so the body runs at most two times.
        while (retry-- > 0 && info == null) {
            try {
                info = DataService.get(context).getChannelDetailByVid(vid);
            } catch (Exception err) {
                LogUtils.error("sync \u83b7\u53d6\u56fe\u7247\u4fe1\u606f\u5931\u8d25", err);
            }
        }

        if (info != null) {
            if ("Favorites".equals(type)) {
                imgurl = info.getImgurl();
            } else {
                imgurl = info.getSloturl();
            }
        }
        return imgurl;
    }

    /**
     * Looks up slot addresses for the vids held as keys of sloturls, asking the list service for
     * ten ids at a time. The answers are written back into the same map. A returned vid overwrites
     * its value, and a vid that was not asked for is added. If one batch fails, the failure is
     * logged and the remaining batches still run.
     */
    private void fillSloturls(HashMap<String, String> sloturls) {
        if (sloturls == null || sloturls.isEmpty()) {
            return;
        } else {
            HashMap<String, String> list = new HashMap<String, String>();
            String pics;
            int _lenght = sloturls.size();
            int pageCOUNT = -1;
            // This is the ceiling of size / 10: with 23 keys, 23 % 10 = 3, so pageCOUNT = 2 + 1 =
            // 3, giving batches [0,10), [10,20) and [20,23).
            if (_lenght % 10 == 0) {
                pageCOUNT = _lenght / 10;
            } else {
                pageCOUNT = _lenght / 10 + 1;
            }

            int start;
            int end;
            LogUtils.error("gongdan totalCount: " + _lenght + " pageCOUNT: " + pageCOUNT);

            // All batches share one iterator, and each inner loop advances it exactly end - start
            // times, so together the batches consume every key exactly once.
            Iterator<String> slotUrlKeys = sloturls.keySet().iterator();
            for (int i = 0; i < pageCOUNT; i++) {
                start = i * 10;
                end = (i == pageCOUNT - 1) ? _lenght : start + 10;
                LogUtils.error("gongdan start: " + start + " end: " + end);

                pics = "";
                for (int j = start; j < end; j++) {
                    String item = slotUrlKeys.next();
                    // An empty key still uses up its slot, so a batch can carry fewer than ten
                    // ids, and a batch made only of empty keys sends no request.
                    if (TextUtils.isEmpty(item))
                        continue;
                    pics += item + ",";
                }
                if (TextUtils.isEmpty(pics))
                    continue;

                Bundle params = new Bundle();
                // Removes the trailing comma, turning "a,b,c," into "a,b,c".
                pics = pics.substring(0, pics.length() - 1);
                params.putString("ids", pics);
                params.putString("virtual", "1");
                params.putString("c", "10");
                params.putString("s", "1");

                LogUtils.info("sync request pics, the pramas is --> " + params);

                ChannelPage remoteList;
                try {
                    remoteList = DataService.get(context).getList(params);
                    if (remoteList != null) {
                        ArrayList<ChannelInfo> infoList = remoteList.getChannels();
                        if (infoList != null) {
                            for (ChannelInfo info : infoList) {
                                list.put(String.valueOf(info.getVid()), info.getSloturl());
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("sync request pics error --> ", e);
                }
            }
            // Results are gathered in a separate map and merged only at the end, so sloturls is
            // never changed while its key iterator is still being advanced.
            sloturls.putAll(list);
        }
    }

    /**
     * Pulls records of the given type using the stored etag. Returns false for a null argument, an
     * unknown type or no response, and true once a response has been handled. Handling a response
     * means optionally writing records to the store, filling missing image addresses in two
     * rounds, and then saving the new etag.
     */
    private boolean syncFromServer(Context context, SyncStore store, String type) {
        boolean result = false;
        if (context == null || store == null || TextUtils.isEmpty(type)) {
            return result;
        }

        SyncData data = store.getEtag(userId, type);
        // The etag is kept in the deviceId field of the stored SyncData; when nothing is stored,
        // an empty etag is sent.
        String etag = (data == null) ? "" : data.deviceId;

        // do fetch remote records
        SyncData sync = null;
        if ("Recent".equals(type)) {
            sync = SyncRequestHelper.fetchRecent(context, etag);
        } else if ("Favorites".equals(type)) {
            sync = SyncRequestHelper.fetchFavorite(context, etag);
        }

        if (sync != null) {
            LogUtils.info("sync 获取到服务器端的" + type + ": ret =  " + sync.token + " etag =" + sync.deviceId);
            // do update records
            if ("1".equals(sync.token)) {
                ArrayList<SyncItem> items = sync.items;
                store.syncFromServer(userId, type, items);
            }

            HashMap<String, String> picsInfo = null;
            picsInfo = store.getPicInfoMissing(userId, type);
            LogUtils.info("sync 本地记录中没有图片的有 --->" + picsInfo);
            if (picsInfo != null && !picsInfo.isEmpty()) {
                // Favorites are completed one vid at a time with full detail, while other types
                // get slot addresses in batches through fillSloturls.
                if ("Favorites".equals(type)) {
                    for (String vid : picsInfo.keySet()) {
                        if (TextUtils.isEmpty(vid)) {
                            continue;
                        }
                        SyncItem favoritePicInfo = this.fetchPicInfo(vid);
                        store.updateFavoriteDetail(userId, type, favoritePicInfo);
                    }
                } else {
                    this.fillSloturls(picsInfo);
                    store.updatePicInfo(userId, type, picsInfo);
                }
                // In the second round, each entry still lacking an image is looked up singly
                // through getImageUrl, which can store an empty string when the lookup fails.
                picsInfo = store.getPicInfoMissing(userId, type);
                LogUtils.info("sync 需要从详情去请求图片的记录有 --->" + picsInfo);
                if (picsInfo != null && !picsInfo.isEmpty()) {
                    for (String key : picsInfo.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            String imgUrl = getImageUrl(context, type, key);
                            picsInfo.put(key, imgUrl);
                        } else {
                            continue;
                        }
                    }
                    store.updatePicInfo(userId, type, picsInfo);
                }
            }

            sync.user = userId;
            sync.device = type;
            // The previous etag is kept when the server returns none, so the next pull sends it
            // instead of an empty one.
            if (TextUtils.isEmpty(sync.deviceId)) {
                sync.deviceId = etag;
            }
            store.saveEtag(sync);
            result = true;
        }

        return result;
    }

    /**
     * Pushes local changes of the given type and, when the push succeeds, has the store clean up
     * what was posted. A pending clear-all is sent as a single trigger instead of as item changes.
     * Having nothing to send counts as success and sends no request, and an unknown type returns
     * false.
     */
    private boolean syncToServer(Context context, SyncStore store, String type) {
        boolean result = false;

        if (context == null || store == null || TextUtils.isEmpty(type)) {
            return result;
        }

        boolean isAllCleared = store.isAllCleared(userId, type);
        if (isAllCleared) {
            // clear all records on server side
            result = SyncRequestHelper.triggerSync(this.context, type);
            if (result) {
                store.cleanupAfterPost(userId, type);
            }
        } else {
            // sync local changes
            if ("Recent".equals(type)) {
                ArrayList<SyncItem> items = store.getUnsyncedRecent(userId);
                if (items == null || items.isEmpty()) {
                    return true;
                } else {
                    result = SyncRequestHelper.postRecentChanges(context, items);
                }
            } else if ("Favorites".equals(type)) {
                ArrayList<SyncItem> items = store.getFavoritesPending(userId);
                if (items == null || items.isEmpty()) {
                    return true;
                } else {
                    result = SyncRequestHelper.postFavoriteChanges(context, items);
                }
            }

            if (result) {
                store.cleanupAfterPost(userId, type);
            }
        }
        return result;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Runs one sync direction for one type and returns whether it succeeded; run() ignores the
     * returned value.
     */
    public boolean sync(SyncStore syncStore, String type) {
        if (!fullSync) {
            return syncFromServer(context, syncStore, type);
        }

        if (fullSync) {
            return syncToServer(context, syncStore, type);
        }
        return false;
    }

    @Override
    public void run() {
        boolean hasError = false;
        try {
            // The delay happens before running is set, so isRunning() reports false during these
            // five seconds.
            Thread.sleep(5000);
            this.running = true;
            while (pending) {
                LogUtils.error("gongdan sync run");
                // The flag is cleared before the pass rather than after it, so a setPending(true)
                // that arrives mid-pass is kept and causes one more loop.
                pending = false;

                SyncStore store = SyncStore.getInstance(context);
                // Recent is always synced before Favorites, and neither result is checked, so a
                // failure on one type does not skip the other.
                sync(store, "Recent");
                sync(store, "Favorites");

                if (firstRun) {
                    firstRun = false;
                    if (this.listener != null) {
                        this.listener.onFavoritesRefresh(this.userId);
                    }
                }
            }
        } catch (InterruptedException err) {
            // Only an interrupt sets hasError. Any other exception still runs the finally block,
            // which resets running and notifies the listener, and then propagates out of run().
            hasError = true;
            LogUtils.error(err.toString());
        } finally {
            this.running = false;
            if (this.listener != null) {
                this.listener.onSyncStopped(hasError, this.userId);
            }
        }
    }
}
