/*
 * Base class for page ads such as the exit and float views. It combines a PageAdQueue holding the
 * current ad and its monitor URLs, a VastAdManager created in initAd, and an AdMessageHandler that
 * delivers messages to PageAdMessageHandler. Calls must follow the lifecycle order. initAd creates
 * vastPlayer, and startAd, prepareMaterial and handleStatus's cancel step depend on it. startAd
 * begins the request, checkMaterial and the subclass showAd post progress codes to the handler,
 * and every accepted status change ends in onAdEnd. reset drops vastPlayer and the queue and
 * clears both flags, so the view must be initialised again before reuse.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdStatSender;
import com.zalnera.android.ad.MaterialMode;
import com.zalnera.android.ad.handler.AdMessageHandler;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.ad.vast.PageAdQueue;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.vast.VastAdManager;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.List;

public abstract class PageAdView extends BaseAdView {
    // 用于退出和浮雕
    protected PageAdQueue adDataManager;
    /**
     * Set back to false by startAd and reset.
     */
    boolean adShowing = false;
    /**
     * Returned by isEnded and cleared by reset.
     */
    boolean ended = false;
    // 自己的Handler监听
    protected AdMessageHandler handler = new AdMessageHandler(new PageAdMessageHandler(this));

    public PageAdView(Context context) {
        super(context);
    }

    private VastAdManager vastPlayer;
    private AdWebView webView;


    // 准备广告资料
    void prepareMaterial() {
        AdInfo adInfo = adDataManager.getCurrentAd();
        if (adInfo != null) {
            List<AdMaterial> material = adInfo.getMaterialList();
            // Only the first material's src is checked for availability.
            String videoUrl = material.get(0).getSrc();
            if (DataService.IsUrlAvailableWithTelecom(context, videoUrl))
                vastPlayer.prepareAdMaterial(adIndex, adInfo, true);
            else // material it may not fetch ends the ad as a failed download does
                handler.sendMessage(handler.obtainMessage(3, adIndex, 0, adInfo));
        } else
            LogUtils.error("adlog: should never happen!");
    }

    // 上报事件，包括SDK上报和自身上报
    protected void reportEvent(String eventType) {
        if (adDataManager == null)
            return;
        // Read before the current-ad check, so the list must be non-null whenever a current ad
        // exists, because the loop dereferences it.
        List<String> monitorList = adDataManager.getMonitorUrls(eventType);
        final AdInfo adInfo = adDataManager.getCurrentAd();
        if (adInfo != null) {
            // 自身的监测
            if (eventType.equals("start")) {
                new AdStatSender(context, adInfo.getStat(), "&act=0").start();
            } else if (eventType.equals("end")) {
                new AdStatSender(context, adInfo.getStat(), "&act=1").start();
            }

            // sdk上报
            final boolean clicked = eventType.equals("click");
            for (String url : monitorList) {
                // Each monitor URL is passed through UrlParamUtils before it is sent, together
                // with the ad's SDKmonitor setting.
                url = UrlParamUtils.formatUrl(url);
                AdMonitorSender.send(context, null, url, adInfo.getExtended().SDKmonitor, clicked);
            }
        }
    }

    protected void showWebAd(String url, boolean showBoard) {
        // 显示广告内容
        webView = new AdWebView(context);

        ViewGroup baseView = (ViewGroup) activity.findViewById(android.R.id.content);
        // If the activity has no content root, nothing is loaded and the board is not shown.
        if (baseView != null) {
            setPlayerStoped(false);
            webView.load(url, new PageAdAnimator(this, baseView)); // 动画监听

            if (showBoard)
                webView.showBoard();
        }
    }


    protected abstract int getAdTotalLoop();

    protected abstract void showAdContent();

    protected abstract void onAdStart();

    protected abstract void onAdEnd();

    protected abstract void onAdClose();

    // 开始播放广告，包括退出和浮雕
    @Override
    public boolean startAd() {
        // The base class decides from the current status whether starting is allowed; on refusal
        // only the log line runs.
        boolean ok = super.startAd();
        if (!ok) {
            LogUtils.error("adlog:can load page ad for wrong ad status - " + status.name());
        } else {
            adShowing = false;
            // vastPlayer is only created in initAd, so startAd must come after a successful
            // initAd.
            vastPlayer.startAdRequest(adIndex);
        }

        return ok;
    }


    @Override
    protected boolean handleStatus(int msgAdStatus) {
        // Captured before super.handleStatus, which may change status; the REQUESTING check below
        // needs the old value.
        AdStatusEnums lastStatus = status;
        boolean ok = super.handleStatus(msgAdStatus);
        if (ok) {
            //  如果广告在loading中删除该广告
            if (lastStatus == AdStatusEnums.REQUESTING && vastPlayer != null)
                vastPlayer.cancelTasks();

            // Runs on every status change the base class accepts, so subclasses doing reporting
            // here (ExitPageAdView sends "end") report once per accepted change.
            onAdEnd();
        }

        return ok;
    }

    // 初始化vastManager和监听
    @Override
    public boolean initAd(AdRequest request, AdStateListener adLoadListener, AdLoadCallback adLoadCallback) {
        boolean ok = super.initAd(request, adLoadListener, adLoadCallback);
        if (ok) {
            vastPlayer = new VastAdManager(context, request, handler);
        }

        return ok;
    }

    @Override
    protected boolean pauseAd(boolean force) {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    protected void openUrl(String ad_url) {
        showWebAd(ad_url, false);
    }

    @Override
    protected boolean checkMaterial() {
        boolean play = super.checkMaterial();
        if (!play)
            return false;

        // 取出保存的广告资料
        AdInfo adInfo = adDataManager.getCurrentAd();
        if (adInfo == null) {
            // With no current ad, this posts message 4 and returns false so the ad is not played.
            handler.sendMessage(handler.obtainMessage(4, adIndex, 0, null));
            play = false;
        } else {
            AdMaterial material = adInfo.getMaterialList().get(0);
            int type = material.mtrMode;
            // IMAGE and VIDEO both post message 4. Any other mode posts nothing, yet still returns
            // true below.
            if (type == MaterialMode.IMAGE) {
                handler.sendMessage(handler.obtainMessage(4, adIndex, 0, null));
            } else if (type == MaterialMode.VIDEO) {
                handler.sendMessage(handler.obtainMessage(4, adIndex, 0, null));
            }

            play = true;
        }

        return play;
    }

    @Override
    protected boolean pausePlayback() {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    @Override
    protected boolean reset() {
        boolean ok = super.reset();
        if (ok) {
            // The fields are cleared only when the base reset succeeds, so a refused reset keeps
            // the manager and queue.
            vastPlayer = null;
            adDataManager = null;
            adShowing = false;
            ended = false;
        }
        return ok;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }
}
