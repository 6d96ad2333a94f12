/*
 * Keeps VAST ad documents on disk, one file per key, and rebuilds a playable ad list from them.
 * Saves and deletes are queued on ThreadPool as XmlSaveTask and XmlDeleteTask, while reads run on
 * the caller's thread. All of them synchronize on the shared static lock, so a read never overlaps
 * a write. Both sides find the file through getFilePath, so a document is read back with the key
 * it was saved under.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.AdDeliveryManager;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineAdCache {
	/**
	 * Must equal the 5 that XmlSaveTask passes to ThreeDESUtil.Encode, or saved files cannot be
	 * decoded here.
	 */
	private final int encryptType = 5;
	/**
	 * Java monitors are reentrant, so XmlDeleteTask can call hasUsefulAdInfo while it already
	 * holds this lock.
	 */
	static final Object lock = new Object();

	final String getFilePath(String downloadUrl) {
		if (TextUtils.isEmpty(downloadUrl)) {
			return null;
		}
		// The name is the key's decimal hashCode, which can be negative: a key hashing to -42 maps
		// to <offline ad dir>/-42.
		int hashKey = downloadUrl.hashCode();
		String name = hashKey + "";
		String cacheName = DirectoryManager.getOfflineAdPath() + "/" + name;
		LogUtils.debug("adlog: getFilePathByFileName-- " + cacheName);
		return cacheName;
	}

	/**
	 * End of the given day (yyyy-MM-dd) in milliseconds, or 0 if it can't be
	 * parsed.
	 */
	private long parseEndTime(String date) {
		long d = 0;
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d = sdf.parse(date).getTime();
				// The parse gives the day's first millisecond, and adding 86,400,000 moves to the
				// next midnight. A result of 0 is never in the future, so a missing or bad date
				// counts as expired.
				d = d + 24 * 60 * 60 * 1000;
			} catch (Exception e1) {
				LogUtils.error("adlog: getEndTime ParseException: "
						+ e1.getMessage());
			}
		}
		return d;
	}

	public boolean hasUsefulAdInfo(final Context context, final String key,
			final boolean needMaterialCache) {
		ArrayList<VastAdInfo> list = getUsefulAdInfo(context, key,
				needMaterialCache);
		return list != null && list.size() > 0;
	}

	/**
	 * Returns null for an empty key, a missing or unreadable file, empty content at either
	 * decoding step, no ad left after the ignore filter, or any exception. Ads dropped later as
	 * expired or lacking material can leave an empty list instead of null.
	 */
	public ArrayList<VastAdInfo> getUsefulAdInfo(final Context context,
			final String key, final boolean needMaterialCache) {
		synchronized (lock) {
			try {
				if (TextUtils.isEmpty(key)) {
					return null;
				}
				File file = new File(getFilePath(key));
				String content = "";
				String cont = "";
				if (file.exists() && file.canRead()) {
					content = URLDecoder.decode(AdUtils.getFileContent(file),
							"utf-8");

					if (TextUtils.isEmpty(content)) {
						return null;
					}

					cont = ThreeDESUtil.Decode(content, encryptType);
					LogUtils.debug("adlog: get xml file content: " + cont);
					if (TextUtils.isEmpty(cont)) {
						return null;
					}
				} else {
					LogUtils.error("adlog:getUsefullAdInfo file !exists || !canRead ");
					return null;
				}
				ArrayList<VastAdInfo> vastAds = new VastParser(cont).parse();
				ArrayList<VastAdInfo> usefulAdInfos = new ArrayList<VastAdInfo>();
				AdDeliveryManager manager = AdDeliveryManager.create(context,
						(BaseBipLog) null);
				// Backup ads come from the full parsed list, and ignoreAdvert is checked only
				// after every ad has gone through applyAdInfo.
				List<VastAdInfo> backupAds = manager.getBackupAds(vastAds);
				for (int j = 0; j < vastAds.size(); j++) {
					VastAdInfo vastAd = vastAds.get(j);
					LogUtils.debug("adlog: " + vastAd.getId());
					manager.applyAdInfo(vastAd, backupAds, j, false);
				}

				for (int j = 0; j < vastAds.size(); j++) {
					VastAdInfo vastAd = vastAds.get(j);
					if (vastAd.ignoreAdvert == 0) {
						usefulAdInfos.add(vastAd);
					}
				}
				// playIndex is renumbered after each filter so the survivors hold 0..n-1, with any
				// backup ad taking its primary's index. If three ads pass here and the middle one
				// has expired, the last loop gives the other two 0 and 1.
				for (int i = 0; i < usefulAdInfos.size(); i++) {
					VastAdInfo info = usefulAdInfos.get(i);
					info.playIndex = i;
					if (info.getBackupAd() != null)
						info.getBackupAd().playIndex = i;
				}

				if (usefulAdInfos == null || usefulAdInfos.size() <= 0) {
					return null;
				} else {
					ArrayList<VastAdInfo> totalAdInfoList = new ArrayList<VastAdInfo>();
					for (int i = 0, size = usefulAdInfos.size(); i < size; i++) {
						if (usefulAdInfos.get(i) != null) {
							long endTime = parseEndTime(usefulAdInfos.get(i).endDate);
							if (endTime > System.currentTimeMillis()) {
								totalAdInfoList.add(usefulAdInfos.get(i));
							} else {
								LogUtils.error("adlog: offline ad out date");
							}
						}
					}
					if (needMaterialCache && totalAdInfoList.size() > 0) {
						Iterator<VastAdInfo> it = totalAdInfoList.iterator();
						while (it != null && it.hasNext()) {
							VastAdInfo info = it.next();
							if (info == null
									|| !AdUtils.hadLocalAdMaterial(context,
											info)) {
								LogUtils.debug("adlog: no material remove: "
										+ info.getId());
								it.remove();
							}
						}
					}
					for (int i = 0; i < totalAdInfoList.size(); i++) {
						VastAdInfo info = totalAdInfoList.get(i);
						info.playIndex = i;
						if (info.getBackupAd() != null)
							info.getBackupAd().playIndex = i;
					}
					return totalAdInfoList;
				}

			} catch (Exception e) {
				LogUtils.error(e.getMessage() + "");
			}
		}
		return null;
	}

	/**
	 * Only queues the work: overdue removes the file outright, otherwise the file is kept while it
	 * still yields an unexpired ad with local material.
	 */
	public void deleteXml(final Context context, final String key,
			final boolean overdue) {
		ThreadPool.add(new XmlDeleteTask(this, key, overdue, context));
	}

	public void saveXml(final String key, final String content) {
		ThreadPool.add(new XmlSaveTask(this, key, content));
	}
}
