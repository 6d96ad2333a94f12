/*
 * Handler callback that runs the state machine of a PageAdView. The usual path is 0 (ad list
 * received), then 1 (prepare material), then 2 or 3 (material ready or failed), then 4 (prepared,
 * play), then 5 (started), then 9 or 10 (finished or failed). Message 11 handles clicks and 12 the
 * close button. Most steps first check the view's status, so a message arriving in the wrong state
 * is dropped. Every outcome that ends the ad posts message 6 to uiHandler.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.ad.vast.PageAdQueue;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class PageAdMessageHandler implements Handler.Callback {
    
    final PageAdView adView;
    
    PageAdMessageHandler(PageAdView adView){
        this.adView = adView;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Callbacks from an earlier impression are only logged, and any message arriving while the
        // activity finishes is dropped. This keeps a late callback from driving the current ad.
        if(msg.arg1 != adView.adIndex){
            String em = "adlog: vast process handler get a callback is not current ad impression, current impId is "+adView.adIndex+", callback id is"+msg.arg1;
            LogUtils.error(em);
        }else if(adView.activity!=null && adView.activity.isFinishing()){
        }else{
            switch (msg.what) {
            case 0:
                // The list is wrapped in a PageAdQueue even when it is empty. Only a non-empty
                // list with a current ad goes on to step 1.
                if (adView.status == AdStatusEnums.REQUESTING) {
                    LogUtils.info("adlog: load page ad info success");
                    ArrayList adList = (ArrayList)msg.obj;
                    adView.adDataManager = new PageAdQueue(adList);
                    if (!adList.isEmpty()) {
                        if(adView.adDataManager.getCurrentAd() != null){
                            adView.handler.sendMessage(adView.handler.obtainMessage(
                                    1, adView.adIndex, 0,
                                    null));
                            // This break leaves the whole switch and skips the STOP below. Every
                            // other outcome ends in STOP plus UI message 6, the same ending used
                            // for failures below.
                            break;
                        }
                    }
                    adView.setStatus(AdStatusEnums.STOP);
                    adView.uiHandler.sendEmptyMessage(6);
                }
                break;
            
            case 1:
                if (adView.status == AdStatusEnums.REQUESTING) {
                    LogUtils.info("adlog: start download ad");
                    adView.prepareMaterial();
                }
                break;
            
            case 2:
                // adShowing lets only the first of messages 2 and 3 take effect; a later success
                // or failure for the same request is ignored.
                if(adView.status ==AdStatusEnums.REQUESTING && !adView.adShowing){
                    LogUtils.info("adlog: start download ad success");
                    adView.adShowing = true;
                    adView.checkMaterial();
                }
                break;
            
            case 3:
                if(adView.status ==AdStatusEnums.REQUESTING && !adView.adShowing){
                    LogUtils.info("adlog: start download ad fails");
                    adView.adShowing = true;
                    adView.setStatus(AdStatusEnums.STOP);
                    adView.uiHandler.sendEmptyMessage(6);
                }
                break;
                
            case 4:// 缓冲完成并自动播放
                // Only advances from PREPAREING, so a repeated ready message after playback has
                // started is ignored.
                if(adView.status == AdStatusEnums.PREPAREING){
                    LogUtils.info("adlog: ad prepare success");
                    adView.setStatus(AdStatusEnums.PREPARED);
                    adView.playAd();
                }
                break;
        
            case 5://广告开始播放触发的事件
                if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
                    LogUtils.info("adlog: ad onstart");
                    adView.uiHandler.sendEmptyMessage(4);
                    adView.reportEvent("start");
                }
                break;
        
            // Finish and error both reset through handleStatus(0) and post UI message 6, but only
            // finish reports the end event.
            case 9:      //广告播放完成出发的事件      
                if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE) {
                    LogUtils.info("adlog: ad one ad finish");
                    adView.onAdStart();
                    adView.reportEvent("end");
                    adView.handleStatus(0);
                    adView.uiHandler.sendEmptyMessage(6);
                }
                break;

            case 10: //广告媒体载入错误或者其他未知错误产生的事件
                if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE) {
                    LogUtils.info("adlog: ad one ad error");
                    adView.handleStatus(0);
                    adView.uiHandler.sendEmptyMessage(6);
                }
                break;
        
            case 11:
                if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
                    LogUtils.info("adlog: ad clicked");
                    adView.reportEvent("click");
                    adView.showAdContent();
                }
                break;

            // Close is handled in any status, unlike the other steps.
            case 12: //点击关闭按钮触发的事件
            	adView.handleStatus(AdErrorEnum.OTHER_USER_CLOSE.val());
                break;
            }
        }
        
        return true;
    }
    
}
