/*
 * Handler callback that runs the VAST ad flow of a VastAdView, with each numbered message moving
 * the view one step. Messages 0 to 3 load the VAST list and the first ad's media, and 4 marks the
 * media prepared. Messages 5 to 8 send start and quartile tracking, as posted by AdProgressTimer,
 * and 9 and 10 end an ad normally or with an error. Message 11 reports a click and 12 a user
 * close. Messages are tied to one impression through arg1 and guarded by the view's status, so
 * late callbacks do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.androidphone.ad.vast.VastAdManager;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class VastAdMessageHandler implements Handler.Callback {
   
    final VastAdView adView;

    VastAdMessageHandler(VastAdView adView2) {
        this.adView = adView2;
    }

    @Override
    public boolean handleMessage(Message msg) {
		LogUtils.info("adlog: handle vast ad event, what="+msg.what+" msg impId="+msg.arg1+" current impId="+adView.adIndex);
		
		// A VAST list that arrives for an old impression or while the activity finishes, and any
		// message -1, is never played. For PRE_AD_POSITION it is still counted, with an
		// ignored-request error log and a play log of 0 finished out of the list size. msg.obj
		// must therefore be the ad list here.
		if((msg.arg1 != adView.adIndex && msg.what == 0) || msg.what == -1||
				(adView.activity!=null && adView.activity.isFinishing() && msg.what == 0)){
			if(AdConstants.PRE_AD_POSITION.equals(adView.adRequest.getAdPosition())){
				ArrayList<VastAdInfo> vastAdList = (ArrayList<VastAdInfo>)msg.obj;
				AdErrorLog log = (AdErrorLog) adView.createBipLog(true);
				log.setErrorType(AdErrorEnum.VAST_REQ_IGNORE.val());
				log.setCnt(vastAdList.size());
				log.sendLog(adView.context);
				AdPlayLog sl = (AdPlayLog) adView.createBipLog(false);
				sl.setAdFinishCount(0);
				sl.setAdTotalCount(vastAdList.size());
				sl.sendLog(adView.context);
			}
		}else{
			// Other messages for an old impression are only logged, and any message arriving while
			// the activity finishes is dropped.
			if(msg.arg1 != adView.adIndex){
				String em = "adlog: vast process handler get a callback is not current ad impression, current impId is "+adView.adIndex+", callback id is "+msg.arg1;
				LogUtils.error(em);
			}else if(adView.activity!=null && adView.activity.isFinishing()){
			}else{
				VastAdInfo vInfo;
				switch (msg.what) {
		
				case 0:// 加载获取到vast信息
					 // An empty list stops the view at once. Otherwise a VastAdManager is built
					 // over the list and step 1 is queued for the same impression.
					 if (adView.status == AdStatusEnums.REQUESTING) {
						LogUtils.info("adlog: load vastad info success");
						ArrayList<VastAdInfo> vastAdList = (ArrayList<VastAdInfo>)msg.obj;
						if (vastAdList.isEmpty()) 
						{
							adView.setStatus(AdStatusEnums.STOP);
							adView.uiHandler.sendEmptyMessage(6);
							break;
						}
						adView.vastManager = new VastAdManager(vastAdList, adView.context);
						adView.sendEmptyAdError();
						adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(1, adView.adIndex, 0,null));
					}
					break;
		
				case 1:// 开始下载
					 if (adView.status == AdStatusEnums.REQUESTING) {
						LogUtils.info("adlog: start download ad");
						// An ad the player can play without a download goes straight to step 2 as
						// msg.obj; otherwise the view moves on to the next ad.
						vInfo = adView.vastManager.nextDownloadAd();
						if (adView.vastPlayer.canPlayWithoutDownload(vInfo)) {
							Message m = adView.messageHandler.obtainMessage(2, adView.adIndex, 0,vInfo);
							adView.messageHandler.sendMessage(m);
						} else {// 异常
							adView.playNextAd();
						}
					}
					break;
		
				case 2:// 下载成功
					 if (!(adView.status == AdStatusEnums.IDLE||adView.status == AdStatusEnums.STOP||adView.status == AdStatusEnums.ERROR)){
						LogUtils.info("adlog: start download ad success");
						vInfo = (VastAdInfo) msg.obj;
						// Only the first non-backup ad (playIndex 0) starts material checking.
						// vastLoaded makes that happen once even when several results arrive.
						if (vInfo.playIndex == 0 && !vInfo.isbackup) {
							if (!adView.vastLoaded) {
								adView.vastLoaded = true;
								adView.vastManager.setCurrentIndex(0);
								adView.checkMaterial();
							}
						}
					}
					break;
		
				case 3:// 下载失败
					 if (!(adView.status == AdStatusEnums.IDLE||adView.status == AdStatusEnums.STOP||adView.status == AdStatusEnums.ERROR))
					{
						vInfo = (VastAdInfo) msg.obj;
						LogUtils.info("adlog: start download ad fails");
						if (vInfo.playIndex == 0 && !vInfo.isbackup) {
							if (!adView.vastLoaded) {
								adView.vastLoaded = true;
								// When the first ad's download fails, a non-timed ad on Wi-Fi is
								// still tried at index 0. Otherwise the manager switches to a
								// backup ad, and the view stops when none is left.
								if (vInfo.playMode != PlayMode.TIMED&&adView.vastPlayer.isWifiConnected()) {
									adView.vastManager.setCurrentIndex(0);
									adView.checkMaterial();
								} else {
									if (adView.vastManager.switchToBackup(true, (AdErrorLog) adView.createBipLog(true)) == null) {
										adView.setStatus(AdStatusEnums.STOP);
										adView.uiHandler
												.sendEmptyMessage(6);
									} else {
										adView.checkMaterial();
									}
								}
							}
						}
					}
					break;
		
				case 4:// 视频加载完成
					LogUtils.info("adlog: ad prepare success");
					adView.setStatus(AdStatusEnums.PREPARED);
					adView.uiHandler.sendEmptyMessage(4);
					// lastStatus decides what follows preparation: PLAYING plays now, while PAUSE
					// waits for a later resume.
					if(adView.lastStatus == AdStatusEnums.PLAYING){
						adView.playAd();
					}else if(adView.lastStatus == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad module has been paused, waiting for resume ");
					}
					break;
		
				case 5:
					if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad onstart");
						adView.reportTracking("start");
					}
					break;
		
				case 6:
					if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad onfirstquart");
						adView.reportTracking("firstQuartile");
                        // The first quartile is also the point at which the play log is sent.
                        adView.sendPlayLog();
                    }
                    break;
		
				case 7:
					if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad onmid");
						adView.reportTracking("midpoint");
					     
					}
					break;
		
				case 8:
					if (adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad onthirdquart");
						adView.reportTracking("thirdQuartile");				
					}
					break;
		
				case 9:
					// A completion with arg2 1 is ignored when the current ad is TIMED, so such an
					// ad ends only through AdProgressTimer's completion, which carries arg2 0. For
					// example, a timed ad's message 9 with arg2 1 does nothing, while the timer's
					// copy finishes it.
					if ((adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE) &&
							!(msg.arg2 == 1 && adView.vastManager.getCurrentAd() != null&&adView.vastManager.getCurrentAd().playMode == PlayMode.TIMED))
					{
						LogUtils.info("adlog: ad one ad finish");
						// Pausing the countdown task stops further ticks from posting tracking for
						// an ad that is already over.
						if (adView.countDownTask != null) {
							adView.countDownTask.pause();
						}
						adView.onAdPrepared();
						adView.reportTracking("complete");
						adView.setStatus(AdStatusEnums.ADFINISH);
						VastAdInfo info = adView.vastManager.getCurrentAd();
						// When the first non-backup ad ends, prepareVastMedia is called on it
						// again for the same impression.
						if (info.playIndex == 0 && !info.isbackup) {
							adView.vastPlayer.prepareVastMedia(adView.adIndex, info,true,false);
						}
						adView.handleAdFinished(false);
		
						// For offline requests, the cached VAST file is deleted once no ads are
						// left (leftCount 0 or below).
						if(adView.adRequest.isOffline()){
		                    int leftCount = adView.vastManager.getLeftCount();
		                    LogUtils.debug("adlog: isOfflinePreAd leftCount: "+leftCount);
		                    if(leftCount<=0){
		                        new OfflineAdCache().deleteXml(adView.context, adView.adRequest.fileName,true);
		                    }
		                }
		            }
		            break;
		  
				case 10:
					// Errors are accepted from preparation onward, not only during playback, so a
					// media load failure also ends the ad. handleAdFinished(true) marks the ending
					// as an error.
					if (adView.status == AdStatusEnums.PREPAREING
							|| adView.status == AdStatusEnums.PREPARED
							|| adView.status == AdStatusEnums.PLAYING
							|| adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad one ad error");
						// msg.obj, when present, is an AdErrorLog whose details are filled into
						// the view's error log.
						if(msg.obj != null)
							adView.fillErrorLog((AdErrorLog)msg.obj);
						if (adView.countDownTask != null) {
							adView.countDownTask.pause();
						}
						adView.onAdStarted();
						adView.setStatus(AdStatusEnums.ADERROR);
						VastAdInfo info = adView.vastManager.getCurrentAd();
						if (info.playIndex == 0 && !info.isbackup) {
							adView.vastPlayer.prepareVastMedia(adView.adIndex, info,true,false);
						}
						adView.handleAdFinished(true);
					}
					break;
		
				case 11:
					if(adView.status == AdStatusEnums.PLAYING || adView.status == AdStatusEnums.PAUSE){
						LogUtils.info("adlog: ad clicked");
						adView.reportTracking("click");
						adView.onAdPlaying();
					}
					break;
		
				// Close is handled regardless of status.
				case 12:// 关闭广告
					adView.handleStatus(AdErrorEnum.OTHER_USER_CLOSE.val());
					break;
		        }
			}
		}
		
		return true;
	}
}
