/*
 * Manages the logged-in user's favorite records stored through SyncStore. It builds SyncItem
 * records from channel details, adds, removes and queries them by channel id, and keeps an
 * in-memory count of favorites flagged as updated. refreshFavorites recomputes that count by
 * re-fetching details for vt 21 favorites in batches and flagging those whose vsTitle changed,
 * then sends broadcasts so listeners reload. Every lookup uses the username from
 * AccountPreferences at call time, so results follow whichever account is logged in.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SearchHistoryDao;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.database.VideoDatabaseHelper;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 我的收藏管理类
 */
public class FavoritesManager {

	/**
	 * Count of favorites with updated == 1. It is 0 until refreshFavorites runs, and
	 * clearPendingFlag and removeFavorite lower it between refreshes.
	 */
	private int pendingCount = 0;

	private static FavoritesManager instance = null;

	private Context context;

	/**
	 * 单例子,管理收藏数据
	 * @param context
	 * @return
	 */
	public static FavoritesManager getInstance(Context context) {
		// The first caller's context is reduced to its application context, so the singleton holds
		// no activity; later calls ignore the argument.
		if (instance == null) {
			instance = new FavoritesManager(context.getApplicationContext());
		}
		return instance;
	}

	private FavoritesManager(Context context) {
		this.context = context;
	}
	/**
	 * 刷新收藏数据
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataRefresh");
		context.sendBroadcast(intent);
	}
	/**
	 * 广播更新收藏数据
	 */
	private void sendUpdateBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataUpdate");
		context.sendBroadcast(intent);
	}

	/**
	 * Looks up by channel id under the current username; callers treat a null result as no
	 * favorite.
	 */
	private SyncItem findFavorite(String id) {
		return SyncStore.getInstance(context).getFavoriteById(AccountPreferences.getUsername(context), id);
	}

	/**
	 * 生成收藏对象
	 * @param user user
	 * @param channel 频道对象
	 * @param dirty whether or not the record is dirty
	 * @param vid video id
	 * @return
	 */
	public SyncItem createFavorite(String user, ChannelDetailInfo channel, boolean dirty, long vid) {
		SyncItem result = new SyncItem();
		result.type = "Favorites";
		result.uuid = UUID.randomUUID().toString();
		result.videoType = "3";
		result.device = "8";
		result.deviceHistory = "8";
		result.id = "" + channel.getVid();
		result.videoClassify = channel.getType();
		result.name = channel.getTitle().trim();
		result.subId = "" + vid;
		result.subName = SyncStore.getDisplayTitle(channel, channel.getVideo(channel.getVid()));
		result.duration = channel.durationSecond;
		result.pos = 0;
		// modifyTime is a Windows file time from SyncRequestHelper.getSyncTimestamp, not epoch
		// milliseconds.
		result.modifyTime = SyncRequestHelper.getSyncTimestamp(context, user, "Favorites");
		result.dirty = dirty ? 1 : 0;
		result.deleted = 0;
		result.user = user;
		result.act = channel.getAct();
		result.mark = "" + channel.getMark();
		result.updated = 0;
		result.fixupdate = channel.getFixupdate();
		result.vsValue = channel.vsValue;
		result.vsTitle = channel.vsTitle;
		result.vt = ParseUtil.parseInt(channel.vt);
		result.catalog = channel.getCatalog();
		result.extraInfo = channel.getCataId();
		result.cataId = channel.getTotalstate();
		// Bits are OR-ed onto the new item's default. Bit 1 is set for several videos, or for a
		// single video whose vid differs from the channel's. Bit 4 is set for vip "1", bit 8 for
		// pay == 1, and then either 2 or 0x10 from ftAll.
		int property = result.property;
		if (channel.getVideoList().size() > 1) {
			property = property | 1;
		} else if (channel.getVideoList().size() == 1 && channel.getVid() != channel.getVideoList().get(0).getVid()) {
			property = property | 1;
		}

		if (channel.getVip() != null && "1".equalsIgnoreCase(channel.getVip())) {
			property = property | 4;
		}

		if (channel.pay == 1) {
			property = property | 8;
		}

		// Bit 8 of ftAll takes precedence over bit 4: ftAll = 12 sets only property bit 2, ftAll =
		// 4 sets only 0x10, and ftAll = 0 sets neither.
		boolean dvdValue = 8 == (channel.ftAll & 8);
		boolean hdValue = 4 == (channel.ftAll & 4);
		if (dvdValue) {
			property = property | 2;
		} else {
			if (hdValue) {
				property = property | 0x10;
			}
		}
		result.property = property;
		result.picInfo = channel.getImgurl().trim();

		return result;
	}
	/**
	 * 获取所有收藏
	 * @return
	 */
	public ArrayList<SyncItem> getAllFavorites() {
		return SyncStore.getInstance(context).getFavorites(AccountPreferences.getUsername(context));
	}

	/**
	 * add a favorite record by channel
	 * 
	 * @param channel
	 * @param vid
	 */
	public void addFavorite(ChannelDetailInfo channel, long vid) {
		String currentUser = AccountPreferences.getUsername(context);
		// Always passes dirty = true, so the stored record has dirty = 1.
		SyncItem record = createFavorite(currentUser, channel, true, vid);
		SyncStore.getInstance(context).saveRecord(record, false);
	}
	/**
	 * 阅读标记
	 * @param record
	 */
	public void clearPendingFlag(SyncItem record) {
		if (record == null) {
			return;
		}
		// Re-reads the stored copy, so the argument's own updated flag is ignored. The count drops
		// only while the stored record is still flagged, so repeated calls decrement once.
		SyncItem updateRecord = findFavorite(record.id);
		if (updateRecord != null && updateRecord.updated == 1) {
			updateRecord.updated = 0;
			pendingCount--;
			SyncStore.getInstance(context).saveRecord(updateRecord, true);
		}
	}
	
	/**
	 * 判断是否是收藏的频道
	 * @param channelId
	 * @return
	 */
	public boolean isSynced(String channelId) {
		SyncItem sr = findFavorite(channelId);
		// True only for an existing record whose deleted flag is 0; a stored record marked deleted
		// counts as not favorited.
		return sr == null ? false : sr.deleted == 0 ? true : false;
	}

	/**
	 * 获取有更新的收藏数量
	 * @return
	 */
	public int getPendingCount() {
		return pendingCount;
	}

	/**
	 * remove a favorite record by vid
	 * 
	 * @param channelId
	 */
	public void removeFavorite(String channelId) {
		SyncItem record = findFavorite(channelId);
		if (record != null) {
			SyncStore.getInstance(context).deleteRecord(record, false);
			// Decrements only for a flagged record, keeping pendingCount equal to the number of
			// flagged favorites.
			if (record.updated == 1) {
				pendingCount--;
			}

			SearchHistoryDao.getInstance(context).removeRecord(channelId);
			// A non-numeric channelId makes parseLong throw, and the exception is swallowed. Only
			// the video-database deletion is skipped; search history is already cleared.
			Set<Long> ids = new HashSet<Long>();
			try {
				ids.add(Long.parseLong(channelId));
				VideoDatabaseHelper.getInstance(context).deleteByIds(ids);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 收藏数据更新后刷新
	 * @param user
	 */
	public void refreshFavorites(String user) {
		ArrayList<SyncItem> favorites = getAllFavorites();
		ArrayList<String> vids = new ArrayList<String>();
		// This local counter shadows the field, and the field is replaced only after the whole
		// loop, so getPendingCount returns the old value until then.
		int pendingCount = 0;
		for (int i = 0; i < favorites.size(); i++) {
			SyncItem favorite = favorites.get(i);
			// Only vt 21 favorites are re-checked against the server; all others still count
			// toward pendingCount from their stored flag.
			if (favorite.vt == 21) {
				vids.add(favorite.id);
			}
			if (favorite.updated == 1) {
				pendingCount++;
			}
			// A batch is sent once 7 ids are queued, or at the last favorite if any are queued.
			// For example, 10 vt 21 favorites are fetched as 7, then 3.
			if (vids.size() > 6 || (vids.size() > 0 && (i + 1) == favorites.size())) {
				try {
					DataService dataService = DataService.get(context);
					for (ChannelDetailInfo channelDetailInfo : dataService.getChannelListDetailByVids(vids).getList()) {
						if (channelDetailInfo != null) {
							SyncItem favoriteNow = findFavorite(channelDetailInfo.getVid() + "");
							if (favoriteNow != null && favoriteNow.vsTitle != null && channelDetailInfo.vsTitle != null) {
								boolean updated = false;
								// Titles of equal length are compared directly. Otherwise a server
								// title starting with 8 digits is reformatted first, so "12345678"
								// becomes "1234-56-78期" before comparing with the stored title.
								if (channelDetailInfo.vsTitle.length() == favoriteNow.vsTitle.length()) {
									if (!favoriteNow.vsTitle.equals(channelDetailInfo.vsTitle)) {
										updated = true;
									}
								} else {
									// 显示日期转换
									String title = channelDetailInfo.vsTitle;
									if (title.matches("[0-9]{8}.*")) {
										title = String.format("%s-%s-%s期", title.substring(0, 4), title.substring(4, 6), title.substring(6, 8));
									}
									if (!favoriteNow.vsTitle.equals(title)) {
										updated = true;
									}
								}

								if (updated) {
									// Moves the running count by the flag change. Stored 0 to new
									// 1 adds one, stored 1 to 0 (an empty server vsTitle)
									// subtracts one, and 1 to 1 leaves it.
									int wasUpdated = favoriteNow.updated == 1 ? 1 : 0;
									if (channelDetailInfo.vsTitle.length() > 0) {
										favoriteNow.updated = 1;
									} else {
										favoriteNow.updated = 0;
									}
									// Stores the raw server title, not the reformatted one, so the
									// same title on the next refresh takes the equal-length path
									// and counts as unchanged.
									favoriteNow.vsTitle = channelDetailInfo.vsTitle;
									favoriteNow.vsValue = channelDetailInfo.vsValue;
									SyncStore.getInstance(context).saveRecord(favoriteNow, true);
									pendingCount += favoriteNow.updated - wasUpdated;
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
				// Cleared whether or not the fetch succeeded, so a failed batch is only logged and
				// later batches still run.
				vids.clear();
			}
		}
		this.pendingCount = pendingCount;
		// The update broadcast is sent only when flagged favorites exist; the refresh broadcast is
		// sent every time.
		if (this.pendingCount > 0) {
			sendUpdateBroadcast();
		}
		sendRefreshBroadcast();// 发送刷新最新改动数据
	}

}
