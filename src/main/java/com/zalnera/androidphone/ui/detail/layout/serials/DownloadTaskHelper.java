/*
 * Runs an episode download from the purchase check to the queued task. downloadEpisode first
 * passes through checkPurchased. startDownload then asks DownloadHelper.check and queues at once
 * on success; it also hands over a ConfirmDownloadListener that queues the same task from a dialog
 * click. addDownloadTask skips episodes DownloadHelper already knows. Otherwise it fills a
 * DownloadInfo and submits it to the DownloadManager, whose add callback refreshes the caller's
 * Refreshable through TaskAddListener.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.download.pad.Refreshable;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * 剧集下载逻辑处理
 *
 */
public class DownloadTaskHelper {
	
	/**
	 * Used for the checks, the manager lookup and the toasts, and cast to Activity for the login
	 * prompt in checkPurchased, so it must be an Activity wherever that path can run.
	 */
	Context context;
	
	public DownloadTaskHelper(Context context) {
		this.context = context;
	}

	private void startDownload(final ChannelDetailInfo channelData, 
			final VideoEx episodeVideo, 
			final int DEFAULT_FT,
			final DownloadStartListener listener,
			final Refreshable video) {
		ConfirmDownloadListener onClickListener = new ConfirmDownloadListener(this, channelData, episodeVideo, DEFAULT_FT, video, listener);
		// A true result queues the task and notifies the listener now. The ConfirmDownloadListener
		// passed in repeats these same two steps from its onClick.
		if (DownloadHelper.check(context, true, true, onClickListener, null, channelData.isVirturl())) {
			addDownloadTask(channelData, episodeVideo, DEFAULT_FT, video);
			if (listener != null) {
				listener.onDownloadStarted();
			}
		}
	}
	
	/**
	 * Returns true only when a new task was submitted. Null arguments or an existing task return
	 * false without queueing anything.
	 */
	final boolean addDownloadTask(ChannelDetailInfo channelData, 
			VideoEx episodeVideo, 
			int ft,
			Refreshable pad) {
		if(channelData == null || episodeVideo ==null){
			return false;
		}
		DownloadManager manager = DownloadManager.getInstance(context);
		boolean downloaded;
		if (episodeVideo.isVirtual()) {
			downloaded = DownloadHelper.isVirtualExist(context, episodeVideo.getVid());
		} else {
			downloaded = DownloadHelper.isExist(context, episodeVideo.getPlayCode(), episodeVideo.getVid());
		}
		if (!downloaded) {	// 任务不存在，就添加一个新的下载任务
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.mPackage = context.getPackageName();
			downloadInfo.channelVid = channelData.getVid();
			downloadInfo.channelName = channelData.getTitle();
			downloadInfo.videoId = episodeVideo.getVid();
			downloadInfo.ft = ft;
			downloadInfo.mTitle = SyncStore.getDisplayTitle(channelData, episodeVideo);
			downloadInfo.channelImgurl = channelData.getImgurl();
			downloadInfo.channelAct = channelData.getAct();
			downloadInfo.channelMark = channelData.getMark();
			downloadInfo.channelDuration = channelData.getDuration();
			downloadInfo.videoDuration = (int) episodeVideo.duration;
			downloadInfo.videoTitle = episodeVideo.getTitle();
			downloadInfo.videoSolturl = episodeVideo.sloturl;
			downloadInfo.channelVt = channelData.vt;
			// Empty dates, and the literal text null in any letter case, are left unset.
			if(!TextUtils.isEmpty(episodeVideo.date) && !"null".equalsIgnoreCase(episodeVideo.date)){
				downloadInfo.videoDate = episodeVideo.date;
			}
			// The channel's isVirturl flag, not the episode's isVirtual used above, picks the mime
			// type and decides whether the web url, extid and site id are copied.
			if (channelData.isVirturl()) {
				downloadInfo.mMimeType = "video/virtual";
				downloadInfo.virtualWeburl = episodeVideo.url;
				downloadInfo.virtualExtid = episodeVideo.extid;
				downloadInfo.virtualSiteid = "" + episodeVideo.siteId;
                downloadInfo.channelType =  channelData.getType();
			} else {
				 downloadInfo.mMimeType = "video/mp4";
				 downloadInfo.channelType =  channelData.getType();
			}
			manager.addTask(downloadInfo, new TaskAddListener(this, pad));
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true when pay is not "1", or when a model whose channel id equals the episode vid is
	 * bought and unexpired, or has a zero VIP price while the account is VIP. A null channelModels
	 * shows only the state-error toast.
	 */
	private boolean checkPurchased(ChannelDetailInfo channelData, VideoEx episodeVideo, List<DipChannelDetailModel> channelModels) {
		VideoEx checkingVideo = null;
		boolean canDownload = false;
		boolean needCheckBuy = "1".equals(episodeVideo.pay);
		if (!needCheckBuy) {
			checkingVideo = episodeVideo;
			canDownload = true;
		} else if (channelModels == null) {
			canDownload = false;
			ChannelDetailHelper.makeTipToast((CharSequence) context.getResources().getString(R.string.get_buy_state_err), context);
		} else {
			checkingVideo = episodeVideo;
			if (episodeVideo != null && channelModels != null && channelModels.size() > 0) {   
	            for (DipChannelDetailModel currentModel : channelModels) {
	                if (currentModel.getChannel() ==null || currentModel.getChannel().getChannelID() != episodeVideo.vid ) {// 此处channelModels的channelId实际上是手机点播的vid
	                    continue;
	                } else {
						if (currentModel.isUserBuyed()
								&& !currentModel.isBuyedExpired() || (currentModel.getChannel().getVipPrice() == 0.0d && AccountManager.isVip((Context) context))) {
							checkingVideo = null;
							canDownload = true;
							break;
						}
					}
	            }
	        }
		}
		// Example: pay "1" with an empty list skips the loop and leaves checkingVideo set. That
		// gives the not-bought toast when logged in, or the login prompt otherwise.
		if (!canDownload) {
			if (checkingVideo != null) {
				if (AccountPreferences.getLogin(context)) {
					ChannelDetailHelper.makeTipToast((CharSequence) context.getResources().getString(R.string.notbuyed, checkingVideo.title), context);
				} else {
					ChannelDetailHelper.promptLogin((Activity) context, context.getString(R.string.dialog_title), null, 10012);
				}
			}
		}
		return canDownload;
	}

	/**
	 * A null channel or episode returns silently, and startDownload runs only after the purchase
	 * check passes.
	 */
	public void downloadEpisode(ChannelDetailInfo channelData,
			VideoEx episodeVideo, 
			int currentFt,
			List<DipChannelDetailModel> channelModels,
			DownloadStartListener listener, 
			Refreshable pad) {
		if (channelData != null && episodeVideo != null && checkPurchased(channelData, episodeVideo, channelModels)) {
			startDownload(channelData, episodeVideo, currentFt, listener, pad);
        }
	}
	
	public void deleteDownload(VideoEx video) {
		DownloadManager manager = DownloadManager.getInstance(context);
		boolean downloaded;
		if (video.isVirtual()) {
			downloaded = DownloadHelper.isVirtualExist(context, video.getVid());
		} else {
			downloaded = DownloadHelper.isExist(context, video.getPlayCode(), video.getVid());
		}
		// Existence is tested the same way as in addDownloadTask, so a missing task makes this a
		// no-op.
		if (downloaded) {	// 任务存在，就删除该下载任务
			int downloadID = DownloadHelper.getDownloadIDByVideo(context, video.getPlayCode(), video.getVid());
			manager.deleteTask(downloadID, true);
		}
	}
	
}
