package com.zalnera.androidphone.ad.vast;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.handler.AdMessageHandler;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.android.data.DataService;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests ads and fetches their files off the UI thread. Results reach handler as messages with
 * the request code as arg1 and the ad info as obj: 2 once a file is ready, 3 on failure or
 * timeout. Made with the ads a request got, it is their list instead: which one plays now
 * (a main ad or its backup), which one is fetched next, and their tracking addresses.
 */
public class VastAdManager {
	private VastAdLoadTask bipLoadTask;
	private VastRequestTask bipRequestTask;

	private AdMaterialTask requestTask;

	AdMessageHandler handler;

	final AdRequest adDataSource;

	final Context context;

	/** The list side: the ads of one request in play order, the one playing, the one fetched. */
	private final ArrayList<VastAdInfo> ads;
	private int currentIndex = 0;
	private VastAdInfo currentAd;
	private int downloadIndex = -1;

	public VastAdManager(ArrayList<VastAdInfo> ads, Context context) {
		this.context = context;
		this.adDataSource = null;
		this.ads = ads == null ? new ArrayList<VastAdInfo>() : ads;
		this.handler = new AdMessageHandler(new IgnoreMessageCallback(this));
		setCurrentIndex(0);
	}

	public VastAdManager(Context context, AdRequest adDataSource,
			AdMessageHandler handler) {
		this.context = context;
		this.adDataSource = adDataSource;
		this.ads = new ArrayList<VastAdInfo>();
		this.handler = handler;
		// With no handler given, one with IgnoreMessageCallback is made so sends never hit null.
		// Every message it receives is swallowed.
		if (this.handler == null) {
			this.handler = new AdMessageHandler(new IgnoreMessageCallback(this));
		}
	}

	/**
	 * Overwrites the private file exitadinfo with adinfo serialized. A null is written too, which
	 * replaces any exit ad saved before. Errors are only logged.
	 */
	void saveExitAdInfo(AdInfo adinfo) {
		FileOutputStream outputStream = null;
		ObjectOutputStream out = null;
		try {
			outputStream = context.openFileOutput(
					"exitadinfo", Context.MODE_PRIVATE);
			out = new ObjectOutputStream(outputStream);
			out.writeObject(adinfo);
		} catch (Exception e) {
			LogUtils.error("adlog: save exit ad info fails: " + e.getMessage());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads back what saveExitAdInfo stored. Returns null if the file is missing, unreadable or
	 * holds null.
	 */
	final AdInfo loadExitAdInfo() {
		FileInputStream inputStream = null;
		ObjectInputStream in = null;
		AdInfo adinfo = null;
		try {
			inputStream = context
					.openFileInput("exitadinfo");
			in = new ObjectInputStream(inputStream);
			adinfo = (AdInfo) in.readObject();
		} catch (Exception e) {
			LogUtils.error("adlog: get exit ad info fails: " + e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
		}
		return adinfo;
	}

	/**
	 * Runs the exit ad request and the cache check on their own thread.
	 */
	public void loadExitAd() {
		Thread thread = new Thread(new ExitAdLoadRunnable(this));
		thread.start();
	}

	/**
	 * Each call replaces requestTask, so cancelTasks reaches only the latest task; an earlier one
	 * keeps running.
	 */
	public void startAdRequest(int requestCode) {
		requestTask = new AdMaterialTask(this);
		requestTask.sequence = requestCode;
		new Thread(requestTask).start();
	}

	/**
	 * info must hold at least one material, and only the first is used. With startTimer, a timeout
	 * message 3 is queued for 3000 ms and removed once the result is known.
	 */
	public void prepareAdMaterial(int requestCode, AdInfo info,
			boolean startTimer) {
		if (startTimer) {
			// failure message delivered if the material is not ready in time
			Message timeoutmsg = handler.obtainMessage(
					3, requestCode, 0,
					info);
			handler.sendMessageDelayed(timeoutmsg,
					3000L);
		}

		boolean downloadOrNot = false;
		// get(0) throws on an empty list. A null entry or an empty src reports failure at once.
		AdMaterial material = info.getMaterialList().get(0);
		if (material == null || TextUtils.isEmpty(material.getSrc())) {
			if (material != null) {
				material.isFileDownSuc = false;
			}
			info.isFileDownSuc = false;
			if (startTimer) {
				// removeMessages(3) clears every pending message 3 on this handler, including
				// timeouts queued for other requests.
				handler.removeMessages(3);
			}
			Message msg = handler.obtainMessage(
					3, requestCode, 0,
					info);
			handler.sendMessage(msg);
			return;
		} else {
			// A cached download is reused only if mControl is 3 and the file still exists. A
			// record whose file is gone is deleted so the file can be fetched again.
			String fileName = AdUtils.getMtrFileCacheName(material.getSrc());
			DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(
					context, fileName);
			if (downloadInfo != null && downloadInfo.mControl == 3) {
				File f = new File(downloadInfo.mFileName);
				if (f.exists()) {
					downloadOrNot = false;
					info.isFileDownSuc = true;
					material.isFileDownSuc = true;
					material.localPath = downloadInfo.mFileName;
				} else {
					downloadOrNot = true;
					DownloadHelper.delete(context, downloadInfo.mId);
				}
			} else if (downloadInfo != null && downloadInfo.mControl != 3) {
				downloadOrNot = true;
			} else {
				downloadOrNot = true;
			}

		}
		// The result then arrives through AdMaterialDownloadListener, which clears the timeout.
		if (downloadOrNot) {
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.mHint = AdUtils
					.getMtrFileCacheName(material.getSrc());
			downloadInfo.mMimeType = "vas_ad";
			downloadInfo.lastControl = 1;
			downloadInfo.appLink = material.getSrc();
			DownloadManager.getInstance(context).addTask(downloadInfo,
					new AdMaterialDownloadListener(this, material, info,
							startTimer, requestCode));
		} else {
			info.isFileDownSuc = true;
			material.isFileDownSuc = true;
			if (startTimer) {
				handler.removeMessages(3);
			}
			Message msg = handler.obtainMessage(
					2, requestCode, 0,
					info);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Any running bip request is cancelled first, so only one runs at a time.
	 */
	public void startBipRequest(int requestCode, BaseBipLog bipLog) {
		if (bipRequestTask != null) {
			bipRequestTask.cancel();
			bipRequestTask = null;
		}
		bipRequestTask = new VastRequestTask(this);
		bipRequestTask.sequence = requestCode;
		bipRequestTask.bipLog = bipLog;
		new Thread(bipRequestTask).start();
	}

	/**
	 * The 10000 ms timeout is queued only when both startTimer and resetTimer are set. Without
	 * startTimer, no result message is sent on any path.
	 */
	public void prepareVastMedia(int requestCode, VastAdInfo info,
			boolean resetTimer, boolean startTimer) {
		if (startTimer && resetTimer) {
			// failure message delivered if the media is not ready in time
			Message timeoutmsg = handler.obtainMessage(
					3, requestCode, 0,
					info);
			handler.sendMessageDelayed(timeoutmsg,
					10000L);
		}

		MediaFile file = info.currentMediaFile;
		boolean downloadOrNot = false;
		if (file == null || TextUtils.isEmpty(file.getUrl())) {
			info.isFileDownSuc = false;
			if (startTimer) {
				if (resetTimer) {
					handler.removeMessages(3);
				}
				Message msg = handler.obtainMessage(
						3, requestCode, 0, info);
				handler.sendMessage(msg);
			}
			return;
		} else {
			// Only image and video ads are fetched; any other play mode fails the same way a
			// missing URL does.
			if (info.playMode == PlayMode.IMAGE
					|| info.playMode == PlayMode.VIDEO) {
				String fileName = AdUtils.getMtrFileCacheNameForVastAd(
						file.getUrl(), file.getType());
				DownloadInfo downloadInfo = DownloadHelper
						.getAdDownloadInfoByName(context, fileName);
				if (downloadInfo != null && downloadInfo.mControl == 3) {
					File f = new File(downloadInfo.mFileName);
					if (f.exists()) {
						downloadOrNot = false;
						info.isFileDownSuc = true;
						info.localPath = downloadInfo.mFileName;
					} else {
						downloadOrNot = true;
						DownloadHelper.delete(context, downloadInfo.mId);
					}
				} else if (downloadInfo != null && downloadInfo.mControl != 3) {
					downloadOrNot = true;
				} else {
					downloadOrNot = true;
				}
			} else {
				info.isFileDownSuc = false;
				if (startTimer) {
					if (resetTimer) {
						handler.removeMessages(3);
					}
					Message msg = handler
							.obtainMessage(
									3,
									requestCode, 0, info);
					handler.sendMessage(msg);
				}
				return;
			}

		}

		if (downloadOrNot) {
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.mHint = AdUtils.getMtrFileCacheNameForVastAd(
					file.getUrl(), file.getType());
			downloadInfo.mMimeType = "vas_ad";
			downloadInfo.lastControl = 1;
			downloadInfo.appLink = file.getUrl();
			DownloadManager.getInstance(context).addTask(downloadInfo,
					new VastMediaDownloadListener(this, file, info, startTimer,
							resetTimer, requestCode));
		} else {
			info.isFileDownSuc = true;
			if (startTimer) {
				if (resetTimer) {
					handler.removeMessages(3);
				}
				Message msg = handler.obtainMessage(
						2,
						requestCode, 0, info);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * True when the material is already local. Also true for a video ad on Wi-Fi unless its media
	 * URL passes IsUrlAvailableWithTelecom; a null media file also gives true. Every other case
	 * needs a download first.
	 */
	public boolean canPlayWithoutDownload(VastAdInfo adinfo) {
		if (AdUtils.hadLocalAdMaterial(context, adinfo)) {
			LogUtils.info("adlog: hadLocalAdMaterial -- canAdPlayWithoutDownloadMaterial");
			return true;
		}
		if (adinfo.playMode != PlayMode.VIDEO) {
			return false;
		}
		if (!isWifiConnected()) {
			return false;
		}
		MediaFile file = adinfo.currentMediaFile;
		if (file != null
				&& DataService.IsUrlAvailableWithTelecom(context,
						file.getUrl())) {
			return false;
		}
		LogUtils.info("adlog: VIDEO -- canAdPlayWithoutDownloadMaterial");

		return true;
	}

	public void cancelTasks() {
		if (bipLoadTask != null) {
			bipLoadTask.cancel();
		}
		if (requestTask != null) {
			requestTask.cancel();
		}
	}

	public void startBipLoad(int requestCode, BaseBipLog bipLog) {
		bipLoadTask = new VastAdLoadTask(this);
		bipLoadTask.sequence = requestCode;
		bipLoadTask.bipLog = bipLog;
		new Thread(bipLoadTask).start();
	}

	public boolean isWifiConnected() {
		return NetworkUtils.isWifiNetwork(context);
	}

	public int getAdCount() {
		return ads.size();
	}

	/** The ads the server sent with nothing to play. */
	public int getEmptyCount() {
		int count = 0;
		for (VastAdInfo info : ads) {
			if (info != null && info.playMode == PlayMode.NONE) {
				count++;
			}
		}
		return count;
	}

	/** The ads (or their backups) that started playing. */
	public int getPlayedCount() {
		int count = 0;
		for (VastAdInfo info : ads) {
			if (info == null) {
				continue;
			}
			if (info.isSendStartMonitor
					|| (info.getBackupAd() != null && info.getBackupAd().isSendStartMonitor)) {
				count++;
			}
		}
		return count;
	}

	/** The ads after the one playing. */
	public int getLeftCount() {
		int left = ads.size() - currentIndex - 1;
		return left < 0 ? 0 : left;
	}

	/** The ad playing now: the list's ad at the current place, or its backup. */
	public VastAdInfo getCurrentAd() {
		return currentAd;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
		currentAd = index >= 0 && index < ads.size() ? ads.get(index) : null;
	}

	/** The ad whose file is fetched now; null before the first nextDownloadAd or past the end. */
	public VastAdInfo getPendingAd() {
		return downloadIndex >= 0 && downloadIndex < ads.size() ? ads.get(downloadIndex) : null;
	}

	/** Moves on to the next ad to fetch and returns it. */
	public VastAdInfo nextDownloadAd() {
		if (downloadIndex < ads.size()) {
			downloadIndex++;
		}
		return getPendingAd();
	}

	/**
	 * Moves on after the current ad: a main ad that failed gives way to its backup when that can
	 * play; otherwise the next ad of the list plays (its backup when it cannot). Null past the
	 * end.
	 */
	public VastAdInfo nextAd(boolean isError, AdErrorLog errorLog) {
		if (isError && currentAd != null && !currentAd.isbackup
				&& isAdValid(currentAd.getBackupAd(), errorLog)) {
			currentAd = currentAd.getBackupAd();
			return currentAd;
		}
		setCurrentIndex(currentIndex + 1);
		if (currentAd != null && !isAdValid(currentAd, null)
				&& isAdValid(currentAd.getBackupAd(), null)) {
			currentAd = currentAd.getBackupAd();
		}
		return currentAd;
	}

	/**
	 * The current main ad's file did not come: its backup plays instead, or null when it has none
	 * that can play.
	 */
	public VastAdInfo switchToBackup(boolean isError, AdErrorLog errorLog) {
		VastAdInfo main = currentIndex >= 0 && currentIndex < ads.size() ? ads.get(currentIndex) : null;
		if (main != null && isAdValid(main.getBackupAd(), errorLog)) {
			if (isError) {
				main.isFileDownSuc = false;
			}
			currentAd = main.getBackupAd();
			return currentAd;
		}
		return null;
	}

	/** The backup of the ad being fetched. */
	public VastAdInfo pickBackupAd(AdErrorLog errorLog) {
		VastAdInfo pending = getPendingAd();
		VastAdInfo backup = pending == null ? null : pending.getBackupAd();
		if (backup == null && errorLog != null) {
			errorLog.setErrorType(AdErrorEnum.EMPTY_AD.val());
			errorLog.setCnt(1);
			errorLog.sendLog(context);
		}
		return backup;
	}

	/**
	 * Whether the ad has something to show: a picture, video or page with an address. An ad that
	 * cannot is reported through the error log given (one per check).
	 */
	public boolean isAdValid(VastAdInfo info, AdErrorLog errorLog) {
		if (info == null) {
			return false;
		}
		boolean valid = info.playMode != PlayMode.NONE && info.currentMediaFile != null
				&& !TextUtils.isEmpty(info.currentMediaFile.getUrl());
		if (!valid && errorLog != null) {
			errorLog.setErrorType(AdErrorEnum.EMPTY_AD.val());
			errorLog.setCnt(1);
			errorLog.setThrowCode(info.getId());
			errorLog.sendLog(context);
		}
		return valid;
	}

	/** Seconds left from the current ad to the end of the list. */
	public int getRemainingDuration() {
		int seconds = currentAd == null ? 0 : currentAd.duration;
		for (int i = currentIndex + 1; i < ads.size(); i++) {
			VastAdInfo info = ads.get(i);
			if (info != null) {
				seconds += info.duration;
			}
		}
		return seconds;
	}

	/** Where the current ad plays from: its fetched file, else its address. */
	public String getCurrentMediaUrl() {
		if (currentAd == null) {
			return null;
		}
		if (currentAd.isFileDownSuc && !TextUtils.isEmpty(currentAd.localPath)
				&& new File(currentAd.localPath).exists()) {
			return currentAd.localPath;
		}
		return currentAd.currentMediaFile == null ? null : currentAd.currentMediaFile.getUrl();
	}

	/**
	 * The current ad's tracking addresses for an event: its click trackings for "click", its
	 * impressions and start trackings for "start", else the trackings of that event.
	 */
	public List<String> getTrackingUrls(String event) {
		List<String> urls = new ArrayList<String>();
		if (currentAd == null || event == null) {
			return urls;
		}
		if ("click".equals(event)) {
			for (ClickTracking click : currentAd.clickTrackings) {
				if (click != null && !TextUtils.isEmpty(click.getClickTrackingUrl())) {
					urls.add(click.getClickTrackingUrl());
				}
			}
			return urls;
		}
		if ("start".equals(event)) {
			for (String impression : currentAd.impressions) {
				if (!TextUtils.isEmpty(impression)) {
					urls.add(impression);
				}
			}
		}
		for (TrackingEvent tracking : currentAd.trackingEvents) {
			if (tracking != null && event.equals(tracking.getEvent())
					&& !TextUtils.isEmpty(tracking.getTracking())) {
				urls.add(tracking.getTracking());
			}
		}
		return urls;
	}

}
