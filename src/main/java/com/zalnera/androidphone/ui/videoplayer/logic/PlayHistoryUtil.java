/*
 * Stores and reads playback positions for videos. It reads the account's cloud sync record first
 * and falls back to local PlayHistory records. Save methods write the local record and, when
 * syncing, build a SyncItem for a logged-in user in SyncStore. Positions are milliseconds in the
 * API but seconds inside SyncItem.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.UUID;

/**
 * 播放历史记录生成与获取
 * 
 */
public class PlayHistoryUtil {
	/**
	 * 获取某视频在某时间点的播放历史
	 * 
	 * @param context
	 * @param channel
	 * @param video
	 * @return 播放时间(毫秒数)
	 */
	public static long getHistoryPosition(Context context, ChannelInfo channel,
			Video video) {
		// Returns a record only for a logged-in user whose latest synced record for this channel
		// is this same episode.
		SyncItem syncItem = findLocalHistory(context, channel, video);// 查找云端同步记录
		long historyPosition = 0;
		if (syncItem == null) { // 退化为本地播放记录
			PlaybackItem playbackItem = findHistoryByVid(context, channel,
					video);
			if (playbackItem != null) {
				historyPosition = playbackItem.getPosition();
				LogUtils.info("jsmith historyPosition:" + historyPosition);
				if(video != null){
					LogUtils.info(video.getTitle() + ":" + historyPosition);
				}
			}
		} else {
			// SyncItem positions are seconds, so 90 becomes 90000 ms.
			historyPosition = syncItem.pos * 1000l;
			LogUtils.info("jsmith historyPosition:" + historyPosition);
		}
		return historyPosition;
	}
	
	/**
	 * 根据视频唯一标示获取播放历史
	 * 
	 * @param context
	 * @param key
	 * @return 播放时间(毫秒数)
	 */
	public static long getHistoryPositionByKey(Context context, String key) {
		long historyPosition = 0;
			// A null or empty key gives no record, so the result is 0.
			PlaybackItem playbackItem = findHistoryByKey(context, key);
			if (playbackItem != null) {
				historyPosition = playbackItem.getPosition();
			}
		
		return historyPosition;
	}

	/**
	 * 保存视频播放时间
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            视频唯一标示
	 * @param position
	 *            播放时间(毫秒数)
	 * @param syncMark
	 *            本地是否保存同步标示
	 */
	public static void saveHistoryPosition(Context context, long position,
			String key, boolean syncMark) {
		// A failed local write is logged and does not stop the sync-store update below.
		try {
			PlayHistory playHistory = new PlayHistory(context);
			playHistory.updateRecord(position, key);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (syncMark) {
			SyncStore syncStore = SyncStore.getInstance(context);
			syncStore.updateCataId(position, key);
		}
	}

	/**
	 * 生成播放历史记录
	 * 
	 * @param context
	 *            上下文
	 * @param channel
	 *            频道信息
	 * @param video
	 *            选集
	 * @param pos
	 *            播放停留时间(毫秒数)
	 * @param duration
	 *            节目总时间(毫秒数)
	 */
	public static void saveHistory(Context context, ChannelInfo channel,
			Video video, long pos, long duration) {
		saveHistoryWithSync(context, channel, video, pos, duration, true);
	}

	/**
	 * 生成播放历史记录
	 * 
	 * @param context
	 *            上下文
	 * @param channel
	 *            频道信息
	 * @param video
	 *            选集
	 * @param pos
	 *            播放停留时间(毫秒数)
	 * @param duration
	 *            节目总时间(毫秒数)
	 * @param sync
	 *            是否和云端同步
	 */
	public static void saveHistoryWithSync(Context context,
			ChannelInfo channel, Video video, long pos, long duration,
			boolean sync) {
		PlayHistory playHistory = new PlayHistory(context);
		try {
			// The URL argument is empty and the flag false here, unlike savePlayItemHistory.
			playHistory.addRecord(channel, video, pos, "", 0, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (sync) {
			syncRecentHistory(context, channel, video, pos, duration);
		}
	}

	public static void savePlayItemHistory(Context context, PlayItem playItem,
			long time) {
		// A position of zero or less writes nothing.
		if (time > 0) {
			PlayHistory playHistory = new PlayHistory(context);
			try {
				ChannelInfo channelInfo = new ChannelInfo();
				// The item has no numeric video id, so the hash of its URI stands in as the
				// channel vid, and the URI is stored with the record.
				channelInfo.setVid(playItem.getUri().hashCode());
				channelInfo.setTitle(playItem.generateTitle(context));
				playHistory.addRecord(channelInfo, new Video(), time,
						playItem.getUri(), 0, true);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
	}
	
	public static void savePlayItemHistoryForType(Context context, PlayItem playItem,
			long time,int type) {
		if (time > 0) {
			PlayHistory playHistory = new PlayHistory(context);
			try {
				ChannelInfo channelInfo = new ChannelInfo();
				channelInfo.setVid(playItem.getUri().hashCode());
				channelInfo.setTitle(playItem.generateTitle(context));
				playHistory.addRecordWithFlag(channelInfo, new Video(), time,
						playItem.getUri(), 0, true,type);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
	}

	/**
	 * 获取用户该视频最新播放记录
	 * 
	 * @param context
	 * @param channel
	 *            频道信息
	 * @param video
	 *            选集
	 * @return
	 */
	private static SyncItem findLocalHistory(Context context,
			ChannelInfo channel, Video video) {
		SyncItem syncItem = null;
		if (AccountPreferences.getLogin(context)) {
			String username = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(username)) {
				// A video with vid 0 cannot be matched against a synced record.
				if (channel != null && video != null && video.getVid() != 0) {
					SyncStore syncStore = SyncStore.getInstance(context);
					SyncItem recentRecord = syncStore.getRecentRecordById(
							username, channel.getVid() + "");
					// 查询最新的播放记录和本次选集一致
					if (recentRecord != null
							&& recentRecord.subId.equals(video.getVid() + "")) {
						syncItem = recentRecord;
					}
				}
			}
		}

		return syncItem;
	}
	
	/**
	 * 根据视频唯一标示获取本地播放记录
	 * 
	 * @param context
	 * @param key
	 *            视频唯一标示
	 * @return
	 */
	private static PlaybackItem findHistoryByKey(Context context,String key) {
		PlayHistory playHistory = new PlayHistory(context);
			// An empty key skips the lookup and returns null.
			if (!TextUtils.isEmpty(key)) {
				return playHistory.getRecordByKey(key);
			}

		return null;
	}

	/**
	 * 同步最近播放历史记录
	 * 
	 * @param context
	 * @param channel
	 * @param video
	 * @param pos
	 * @param duration
	 */
	private static void syncRecentHistory(Context context,
			ChannelInfo channel, Video video, long pos, long duration) {
		// Nothing is synced for a guest user or when the channel or video is missing.
		if (channel != null && video != null
				&& AccountPreferences.getLogin(context)) {
			String username = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(username)) {
				SyncItem syncItem = new SyncItem();
				syncItem.uuid = UUID.randomUUID().toString();
				syncItem.videoType = "3";
				// Channel type "4" is carried over; every other type is recorded as "3".
				if ("4".equals(channel.vt)) {
					syncItem.videoType = "4";
				}
				syncItem.device = "8";
				syncItem.deviceHistory = "8" + "";
				syncItem.id = channel.getVid() + "";
				syncItem.videoClassify = channel.getType();
				syncItem.name = channel.getTitle();
				syncItem.subId = video.getVid() + "";
				syncItem.subName = SyncStore.getDisplayTitle(channel, video);
				// Milliseconds become whole seconds by integer division, so 90500 ms is stored as
				// 90.
				syncItem.duration = duration / 1000;
				syncItem.pos = pos / 1000;
				syncItem.modifyTime = SyncRequestHelper.getSyncTimestamp(
						context, username, "Recent");
				syncItem.type = "Recent";
				syncItem.user = username;
				syncItem.extraInfo = channel.getCataId();
				// Starts from the item's existing property bits and adds bit 1 for multi-episode
				// content and bit 4 for VIP.
				int propertyFlag = syncItem.property;
				if (channel != null && channel instanceof ChannelDetailInfo) {
					ChannelDetailInfo channelDetailInfo = (ChannelDetailInfo) channel;
					// A single-entry list still counts as multi-episode when its only video's vid
					// differs from the channel vid.
					if (channelDetailInfo.getVideoList().size() > 1) { // 多集
						propertyFlag |= 1;
					} else if (channelDetailInfo.getVideoList().size() == 1) { // 单集
						if (channelDetailInfo.getVid() != channelDetailInfo
								.getVideoList().get(0).getVid()) {
							propertyFlag |= 1;
						}
					}
				}
				if (channel != null && channel.getVip() != null
						&& "1".equalsIgnoreCase(channel.getVip())) { // 记录是否会员
					propertyFlag |= 4;
				}
				syncItem.property = propertyFlag;
				syncItem.picInfo = channel.getSloturl();
				SyncStore syncStore = SyncStore.getInstance(context);
				syncStore.saveRecord(syncItem, false);
			}
		}
	}

	/**
	 * 本地播放记录
	 * 
	 * @param context
	 * @param channel
	 * @param video
	 * @return
	 */
	private static PlaybackItem findHistoryByVid(Context context,
			ChannelInfo channel, Video video) {
		PlayHistory playHistory = new PlayHistory(context);
		if (video != null && video.getVid() != 0) {
			// The vid is narrowed to int to match the local record's id type.
			return playHistory.getRecordById((int) video.getVid());
		}

		return null;
	}
}
