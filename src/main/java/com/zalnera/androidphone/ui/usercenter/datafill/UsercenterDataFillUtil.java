/*
 * Builds the ItemData lists shown in the user center from live download tasks, download database
 * rows, play and sync history, favorites and live alarms. Each public method turns its sources
 * into ItemData entries with an integer type code, a display name, an optional tag and the source
 * object as data, then caps, groups or reorders them. The download methods share the title
 * helpers, and sortByValueDesc orders the "21"/"22" items by numeric videoTitle from highest to
 * lowest. Login state from AccountPreferences decides whether local or synced records and
 * favorites are used. Live status handling reads the static LiveStatus.status right after calling
 * LiveStatus.getStatusText, so those calls must stay paired and in order.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class UsercenterDataFillUtil {

	/**
	 * Linear search for the task whose mId equals dragId. It returns 0 when the list is null, when
	 * nothing matches, and when the match is first, so callers cannot tell these cases apart.
	 */
	private static int findTaskIndex(int dragId, List<DownloadInfo> showList2) {
		if (showList2 != null) {
			int size = showList2.size();
			for (int i = 0; i < size; i++) {
				if (dragId == showList2.get(i).mId) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Starts from the text that LiveStatus.getStatusText returns, then switches on the static
	 * LiveStatus.status read after that call. Status 0 gives the not-started label, status 4 gives
	 * the replay label only when LiveAlarmUtils.isAlarmEligible accepts the live, and any other
	 * status keeps the original text.
	 */
	private static String getLiveStatusText(Live live) {
		String timeStr = LiveStatus.getStatusText(live.getStartTime(),
				live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
		switch (LiveStatus.status) {
		case 0:
			timeStr = "未开始";
			break;
		case 4:
			if(LiveAlarmUtils.isAlarmEligible(live)) {
				timeStr = "回看";
			}
			break;
		default:
			break;
		}
		return timeStr;
	}

	/**
	 * For channel types "2" and "3", a videoTitle that parses above 0 is wrapped with the
	 * recent_lastview_subvideo string. The subtitle then goes before the channel name with two
	 * spaces between them, unless it is null or equals the name ignoring case. For example,
	 * channelName "Show" with videoTitle "Pilot" gives "Pilot  Show", while videoTitle "show"
	 * leaves just "Show".
	 */
	private static String getTaskListTitle(DownloadInfo task, Context context) {
		String title = task.channelName;
		String subTitle = task.videoTitle;
		
		if ("2".equals(task.channelType) || "3".equals(task.channelType)) {
			if (ParseUtil.parseInt(subTitle) > 0) {
				subTitle = context.getString(R.string.recent_lastview_subvideo, subTitle);
			}
		}

		if (subTitle != null && !subTitle.equalsIgnoreCase(title)) {
			title = subTitle + "  " + title;
		}
		return title;
	}
	
	/**
	 * Returns one summary entry for the live download tasks, if there are any, followed by rows
	 * from the download database. The summary counts toward maxCount but is added even when
	 * maxCount is 0.
	 */
	public static ArrayList<UsercenterItemModel.ItemData> getRecentItems(Context context, int maxCount) {
		ArrayList<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
		ArrayList<DownloadInfo> downloadVideos = DownloadManager.getInstance(context).getAllTasks("video");
		if(downloadVideos != null && downloadVideos.size() > 0) {
			UsercenterItemModel.ItemData folderData = new UsercenterItemModel.ItemData();
			// The error code carries the number of live tasks, and the tag collects their ids with
			// a comma after each one, so ids 5 and 9 give "5,9,".
			folderData.setErrorCode(downloadVideos.size());
			folderData.tag = "";
			folderData.setErrorCode(downloadVideos.size());
			for(DownloadInfo info : downloadVideos) {
				folderData.tag += info.mId + ",";
				// A task with mControl 1 always overwrites the summary, so the last such task
				// wins. A task with mControl 0 is taken only while nothing has been chosen yet.
				// Both cases get type 101; for example, controls [0, 1, 0] pick the second task.
				if(info.mControl == 1 || folderData.data == null && info.mControl == 0) {
					folderData.name = getTaskListTitle(info, context);
					folderData.id = info.mId + "";
					folderData.data = info;
					folderData.type = 101;
				}
			}
			// No task had mControl 0 or 1, so the summary falls back to the first task with type
			// 103.
			if(folderData.data == null) {
				DownloadInfo info = downloadVideos.get(0);
				folderData.type = 103;
				folderData.name = getTaskListTitle(info, context);
				folderData.id = info.mId + "";
				folderData.data = info;
			}
			data.add(folderData);
		}
		
		Cursor cursor = DownloadDatabaseHelper.queryAllVideos(context);
		// A null or empty cursor returns only the summary, and a non-null cursor is closed first.
		if(cursor == null || cursor.getCount() == 0) {
			if(cursor != null)
				cursor.close();
			return data;
		}
		try {
			// moveToNext runs before the size check, so when the limit is reached the cursor has
			// already moved one row further; that row is simply not used.
			while(cursor.moveToNext() && data.size() < maxCount) {
				UsercenterItemModel.ItemData itemData = new UsercenterItemModel.ItemData();
				DownloadInfo downloadItem = LiveNavigator.cursorToDownloadInfo(cursor);
				// A row with more than one video, or with exactly one and channelVt "21" or "22",
				// becomes a set entry of type 108 with the video count as its error code. Every
				// other row becomes a single entry of type 104.
				if(downloadItem.videoCount > 1 || downloadItem.videoCount == 1 && ("21".equals(downloadItem.channelVt) || "22".equals(downloadItem.channelVt))) {
					itemData.type = 108;
					itemData.name = TextUtils.isEmpty(downloadItem.channelName) ? "未知视频集" : downloadItem.channelName;
					itemData.setErrorCode(downloadItem.videoCount);
				} else {
					itemData.type = 104;
					String title = null;
					// Only a videoCount of -1 uses videoTitle. Any other count, or an empty title,
					// falls back to mTitle.
					if(downloadItem.videoCount == -1) {
						title = downloadItem.videoTitle;
						if(ParseUtil.parseInt(title) > 0) {
							title = context.getString(R.string.recent_lastview_subvideo, title);
						}
					}
					if(TextUtils.isEmpty(title)) title = downloadItem.mTitle;
					itemData.name = title;
				}
				itemData.id = downloadItem.mId + "";
				itemData.data = downloadItem;
				data.add(itemData);
			}
		}
		catch (Exception e) {
			// A failure partway through the cursor is logged, and the items gathered so far are
			// still returned; the finally block closes the cursor either way.
			LogUtils.error("UsercenterDataFillUtil:" + e);
		}
		finally {
			if(cursor != null) 
				cursor.close();
		}
		return data;
	}
	
	/**
	 * Live tasks get type 101, 102 or 103 when mControl is 1, 0 or anything else, and every
	 * database row gets type 104. All of them are grouped by channelVid, and one entry is emitted
	 * per group.
	 */
	public static List<ItemData> getGroupedItems(Context context) {
		List<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
		List<ItemData> allData = new ArrayList<UsercenterItemModel.ItemData>();
		List<DownloadInfo> downloadVideos = DownloadManager.getInstance(context).getAllTasks("video");
		
		if(downloadVideos != null) {
			for (DownloadInfo info : downloadVideos) {
				UsercenterItemModel.ItemData itemData = new UsercenterItemModel.ItemData();
				itemData.id = info.mId + "";
				itemData.name = getTaskListTitle(info, context);
				if(info.mControl == 1) {
					itemData.type = 101;
				} else if(info.mControl == 0) {
					itemData.type = 102;
				} else {
					itemData.type = 103;
				}
				itemData.data = info;
				allData.add(itemData);
			}
		}
		
		Cursor cursor = DownloadDatabaseHelper.queryAllVideos(context);
		if(cursor != null) {
			try {
				while(cursor.moveToNext()) {
					DownloadInfo downloadItem = LiveNavigator.cursorToDownloadInfo(cursor);
					UsercenterItemModel.ItemData itemData = new UsercenterItemModel.ItemData();
					itemData.id = downloadItem.mId + "";
					itemData.name = getTaskListTitle(downloadItem, context);
					itemData.type = 104;
					itemData.data = downloadItem;
					allData.add(itemData);
				}
			}
			catch (Exception e) {
				LogUtils.error("UsercenterDataFillUtil:" + e);
			}
			finally {
				cursor.close();
			}
		}
		
		Map<Long,List<UsercenterItemModel.ItemData>> groupedData = new LinkedHashMap<Long,List<UsercenterItemModel.ItemData>>();
		
		// LinkedHashMap keeps groups in first-seen order, with live tasks ahead of database rows.
		// Items with the same channelVid share one group.
		for (UsercenterItemModel.ItemData itemData : allData) {
			DownloadInfo info = (DownloadInfo)itemData.data;
			if(groupedData.containsKey(info.channelVid)) {
				groupedData.get(info.channelVid).add(itemData);
			} else {
				List<UsercenterItemModel.ItemData> itemDataList = new ArrayList<UsercenterItemModel.ItemData>();
				itemDataList.add(itemData);
				groupedData.put(info.channelVid, itemDataList);
			}
		}
		
		// Splitting the group by type lets the representative be chosen with the priority 101,
		// then 102, then 103, and otherwise the group's first item.
		for (List<UsercenterItemModel.ItemData> itemDataList : groupedData.values()) {
			List<UsercenterItemModel.ItemData> playList = new ArrayList<UsercenterItemModel.ItemData>();
			List<UsercenterItemModel.ItemData> orderList = new ArrayList<UsercenterItemModel.ItemData>();
			List<UsercenterItemModel.ItemData> otherList = new ArrayList<UsercenterItemModel.ItemData>();
			for (UsercenterItemModel.ItemData itemData : itemDataList) {
				if(itemData.type == 101) {
					playList.add(itemData);
				} else if(itemData.type == 102) {
					orderList.add(itemData);
				} else if(itemData.type == 103) {
					otherList.add(itemData);
				}
			}
			List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
			List<DownloadInfo> creationDownloadList = new ArrayList<DownloadInfo>();
			// mediaIndexs maps a position within the group to the numeric videoTitle of each item
			// whose channelVt is "21" or "22". It stays null when the group has no such item.
			Map<Integer, Integer> mediaIndexs = null;
			for (int i = 0, size = itemDataList.size(); i < size; i++) {
				UsercenterItemModel.ItemData itemData = itemDataList.get(i);
				DownloadInfo info = (DownloadInfo)itemData.data;
				downloadList.add(info);
				// creationDownloadList keeps the original order, so the sorted positions can still
				// be looked up after downloadList is cleared.
				creationDownloadList.add(info);
				if("21".equals(info.channelVt) 
						|| "22".equals(info.channelVt)) {
					if(mediaIndexs == null)
						mediaIndexs = new HashMap<Integer, Integer>();
					mediaIndexs.put(i, ParseUtil.parseInt(info.videoTitle));
				}
			}
			
			// 按 videoTitle 的数值倒序排列
			if(mediaIndexs != null) {
				// After the rebuild, downloadList holds only the "21"/"22" items. For example,
				// items at positions 0 and 1 with titles "3" and "5" give keys 1, 0, so the list
				// becomes [item1, item0].
				Map<Integer, Integer> sortedMap = sortByValueDesc(mediaIndexs);
				downloadList.clear();
				for(Integer key : sortedMap.keySet()) {
					downloadList.add(creationDownloadList.get(key));
				}
				
			}
			
			// 分组排序展示
			if(playList.size() > 0) {
				// The chosen item's channelVt decides what is added. For "21" or "22", a new entry
				// of type 105 is added, with downloadList as its data and the chosen task's index
				// in that list as its string tag (0 if the task is absent). Otherwise the group's
				// first item is added unchanged. The next three branches repeat this with types
				// 106, 107 and 108.
				DownloadInfo info = (DownloadInfo) playList.get(0).data;
				if("21".equals(info.channelVt) 
						|| "22".equals(info.channelVt)) {
					ItemData media = new ItemData();
					if (TextUtils.isEmpty(info.channelName)) {
						media.name = "未知视频集";
					} else 
						media.name = info.channelName;
					media.type = 105;
					media.data = downloadList;
					media.tag = findTaskIndex(info.mId, downloadList) + "";
					data.add(media);
				} else
					data.add(itemDataList.get(0));
			} else if(orderList.size() > 0) {
				DownloadInfo info = (DownloadInfo) orderList.get(0).data;
				if("21".equals(info.channelVt) 
						|| "22".equals(info.channelVt)) {
					ItemData media = new ItemData();
					if (TextUtils.isEmpty(info.channelName)) {
						media.name = "未知视频集";
					} else 
						media.name = info.channelName;
					// Example: a group holds a 102 task A titled "3" and a database row B titled
					// "5", both with channelVt "21". This gives downloadList [B, A] and the tag
					// "1".
					media.type = 106;
					media.data = downloadList;
					media.tag = findTaskIndex(info.mId, downloadList) + "";
					data.add(media);
				} else
					data.add(itemDataList.get(0));
			} else if(otherList.size() > 0) {
				DownloadInfo info = (DownloadInfo) otherList.get(0).data;
				if("21".equals(info.channelVt) 
						|| "22".equals(info.channelVt)) {
					ItemData media = new ItemData();
					if (TextUtils.isEmpty(info.channelName)) {
						media.name = "未知视频集";
					} else 
						media.name = info.channelName;
					media.type = 107;
					media.data = downloadList;
					media.tag = findTaskIndex(info.mId, downloadList) + "";
					data.add(media);
				} else
					data.add(itemDataList.get(0));
			} else {
				// Reached only when every item in the group is a database row of type 104.
				DownloadInfo info = (DownloadInfo) itemDataList.get(0).data;
				if("21".equals(info.channelVt) 
						|| "22".equals(info.channelVt)) {
					ItemData media = new ItemData();
					if (TextUtils.isEmpty(info.channelName)) {
						media.name = "未知视频集";
					} else 
						media.name = info.channelName;
					media.type = 108;
					media.data = downloadList;
					media.tag = findTaskIndex(info.mId, downloadList) + "";
					data.add(media);
				} else
					data.add(itemDataList.get(0));
			}
		}
		
		return data;
	}
	
	/**
	 * Same merge as getGroupedItems, but for one type value, which is passed both to getTasks and
	 * to queryVideoByVid; names come from getTaskDisplayName. If any item has channelVt "21" or
	 * "22", only those items are returned, ordered by numeric videoTitle from highest to lowest.
	 * Otherwise every item is returned, tasks before rows, and the returned list is allData
	 * itself.
	 */
	public static List<ItemData> getItemsByType(Context context, String type) {
		List<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
		List<UsercenterItemModel.ItemData> allData = new ArrayList<UsercenterItemModel.ItemData>();
		List<DownloadInfo> downloadVideos = DownloadManager.getInstance(context).getTasks(type);
		
		if(downloadVideos != null) {
			for (DownloadInfo info : downloadVideos) {
				UsercenterItemModel.ItemData itemData = new UsercenterItemModel.ItemData();
				itemData.id = info.mId + "";
				itemData.name = getTaskDisplayName(info, context);
				if(info.mControl == 1) {
					itemData.type = 101;
				} else if(info.mControl == 0) {
					itemData.type = 102;
				} else {
					itemData.type = 103;
				}
				itemData.data = info;
				allData.add(itemData);
			}
		}
		
		Cursor cursor = DownloadDatabaseHelper.queryVideoByVid(context, type);
		if(cursor != null) {
			try {
				while(cursor.moveToNext()) {
					DownloadInfo downloadItem = LiveNavigator.cursorToDownloadInfo(cursor);
					UsercenterItemModel.ItemData itemData = new UsercenterItemModel.ItemData();
					itemData.id = downloadItem.mId + "";
					itemData.name = getTaskDisplayName(downloadItem, context);
					itemData.type = 104;
					itemData.data = downloadItem;
					allData.add(itemData);
				}
			}
			catch (Exception e) {
				LogUtils.error("UsercenterDataFillUtil:" + e);
			}
			finally {
				cursor.close();
			}
		}
		
		Map<Integer, Integer> mediaIndexs = null;
		for (int i = 0, size = allData.size(); i < size; i++) {
			UsercenterItemModel.ItemData itemData = allData.get(i);
			DownloadInfo info = (DownloadInfo)itemData.data;
			if("21".equals(info.channelVt) 
					|| "22".equals(info.channelVt)) {
				if(mediaIndexs == null)
					mediaIndexs = new HashMap<Integer, Integer>();
				mediaIndexs.put(i, ParseUtil.parseInt(info.videoTitle));
			}
		}
		
		// 按 videoTitle 的数值倒序排列
		if(mediaIndexs != null) {
			Map<Integer, Integer> sortedMap = sortByValueDesc(mediaIndexs);
			Iterator<Integer> it = sortedMap.keySet().iterator();
			while (it.hasNext()) {
				int key = it.next();
				data.add(allData.get(key));
			}
		} else
			data = allData;
		
		return data;
	}
	
	/**
	 * Copies the entries into a list, sorts them with EntryValueComparator and refills a
	 * LinkedHashMap, so iteration follows descending value. Collections.sort is stable, so equal
	 * values keep the input map's entry order, which for the HashMap callers is hash order.
	 * Example: {0=3, 1=10, 2=1} yields the keys 1, 0, 2.
	 */
	private static <K, V extends Comparable<? super V>> Map<K, V> sortByValueDesc(Map<K, V> map) {
        List<Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new EntryValueComparator());
        
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
	
	/**
	 * For channel types "2" and "3", a videoTitle that parses above 0 is padded to two digits and
	 * placed in download_folder_video_title, so 7 becomes "07" and 12 stays "12". A null or empty
	 * title becomes an empty string.
	 */
	private static String getTaskDisplayName(DownloadInfo task, Context context) {
		String title = task.videoTitle;

		if (("2".equals(task.channelType) || "3".equals(task.channelType)) && ParseUtil.parseInt(title) > 0) {
			title = context.getString(
					R.string.download_folder_video_title, 
					String.format(Locale.getDefault(), "%02d", ParseUtil.parseInt(title)));
		}

		if (TextUtils.isEmpty(title))
			title = "";
		return title;
	}
	
	
	/**
	 * Without login, this lists local play records as type 109. With login, it lists the user's
	 * synced recent records followed by local records that pass isFavorite, converted to SyncItem,
	 * all as type 110. Entries whose type AppUtil.isSpecialType flags are skipped and do not count
	 * toward maxCount.
	 */
	public static ArrayList<UsercenterItemModel.ItemData> getHistoryItems(Context context, int maxCount) {
		PlayHistory playHistory = new PlayHistory(context);
		ArrayList<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
		
		if(!AccountPreferences.getLogin(context)) {
			ArrayList<PlaybackItem> items =	playHistory.getAllRecords();
			if(items != null && items.size() > 0) {
				for (int k = 0; k < items.size() && data.size() < maxCount; k++) {
					PlaybackItem item =	items.get(k);
					// A record with a null channel skips the special-type check and is always
					// listed.
					if(item.channel != null) {
						// 忽略屏蔽的类型
						if(AppUtil.isSpecialType(ParseUtil.parseInt(item.channel.getType()))) {
							continue;
						}
					}
					ItemData itemData = new ItemData();
					itemData.name = VideoHistoryUtils.getChannelTitle(item) + " " + VideoHistoryUtils.getRecentLastViewText(context, item);
					itemData.type = 109;
					itemData.data = item;
					itemData.tag = VideoHistoryUtils.formatHistoryDate(context, item.getDuration());
					data.add(itemData);
				}
			}
			return data;
		}
		
		String userName = AccountPreferences.getUsername(context);
		ArrayList<PlaybackItem> tempSyncArray = playHistory.getAllRecords();
		ArrayList<SyncItem> syncArray = SyncStore.getInstance(
				context).getRecentRecords(userName);
		// Local records are appended after the synced ones, so synced records fill the maxCount
		// slots first.
		if (tempSyncArray != null && !tempSyncArray.isEmpty()) {
			for (PlaybackItem item : tempSyncArray) {
				if (!item.isFavorite()) {
					continue;
				}
				SyncItem syncItem = new SyncItem();
				syncItem.id = item.channel.getVid() + "";
				syncItem.name = item.channel.getTitle();
				syncItem.subId = item.video.getVid() + "";
				// pos stores the position divided by 1000, so 90000 becomes 90.
				syncItem.pos = item.position / 1000;
				syncItem.isFilePlay = item.favorite;
				syncItem.videoUrl = item.tag;
				syncItem.subName = SyncStore.getDisplayTitle(item.channel,
						item.video);
				syncItem.modifyTime = item.getDuration();
				syncArray.add(syncItem);
			}
		}
		
		if(syncArray != null && syncArray.size() > 0) {
			for (int i = 0; i < syncArray.size() && data.size() < maxCount; i++) {
				// 忽略屏蔽的类型
				if(AppUtil.isSpecialType(ParseUtil.parseInt(syncArray.get(i).videoClassify))) {
					continue;
				}
				ItemData itemData = new ItemData();
				itemData.name = VideoHistoryUtils.getItemTitle(syncArray.get(i));
				itemData.type = 110;
				itemData.data = syncArray.get(i);
				itemData.tag = VideoHistoryUtils.formatHistoryDate(context, syncArray.get(i).modifyTime);
				data.add(itemData);
			}
		}
		return data;
	}
	
	/**
	 * Builds favorites (only when logged in, as type 3) and live alarms (type 4). It then sorts
	 * them by ItemData's natural order, moves the promoted items to the front and trims the list
	 * to maxCount.
	 */
	public static ArrayList<UsercenterItemModel.ItemData> getUserCenterItems(Context context, int maxCount) {
		ArrayList<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
		if(AccountPreferences.getLogin(context)) {
			ArrayList<SyncItem> favCached = FavoritesManager.getInstance(context).getAllFavorites();
			if(favCached != null && !favCached.isEmpty()) {
				for (SyncItem channel : favCached) {
					ItemData itemData = new ItemData();
					itemData.id = channel.localId;
					itemData.name = channel.name;
					itemData.type = 3;
					itemData.tag = VideoHistoryUtils.getUpdateStatusText(context, channel);
					itemData.setErrorCode(channel.updated);
					itemData.data = channel;
					itemData.updateTime = SyncRequestHelper.fileTimeToMillis(channel.modifyTime);
					data.add(itemData);
					
					//频道图
					if(!TextUtils.isEmpty(channel.picInfo)) {
						// picInfo is rewritten on the SyncItem after the entry was added.
						// itemData.data references that same object, so the entry sees the
						// resolved URL.
						ImageUrlHelper imageUrlHelper = new ImageUrlHelper(context);
						channel.picInfo = imageUrlHelper.resolveUrl(channel.picInfo);
					}
				}
				
			}
			
		}

		LiveAlarmDao alarmDao = new LiveAlarmDao(context);
		ArrayList<Live> alarms = new LiveAlarmDao(context).getAlarms();
		
		// This block, including the sort and the promotion, runs whenever getAlarms returns a
		// non-empty list, even if the visibility check then removes every live. Otherwise the
		// favorites keep their insertion order and are only trimmed.
		if(alarms != null && !alarms.isEmpty()) {
			Iterator<Live> iter = alarms.iterator();
			while(iter.hasNext()) {
				Live live = iter.next();
				// A live that is not visible at the current time has its alarm cancelled, is
				// deleted from the store and is removed through the iterator. Removing through the
				// iterator avoids a ConcurrentModificationException during the loop.
				if(!LiveAlarmUtils.isLiveVisible(live, new Date())) {
					LiveAlarmUtils.cancelAlarm(context, alarmDao, live, 43);
					alarmDao.delete(live);
					// 删除
					iter.remove();
				}
			}
			
			for (Live live : alarms) {
				ItemData itemData = new ItemData();
				itemData.id = live.getID();
				itemData.name = live.getTitle();
				itemData.type = 4;
				itemData.data = live;
				itemData.tag = getLiveStatusText(live);
				// This reads LiveStatus.status as left by the getStatusText call inside
				// getLiveStatusText, so these two lines must stay in this order.
				itemData.setErrorCode(LiveStatus.status);
				itemData.updateTime = live.getUpdateTime();
				data.add(itemData);
			}
			Collections.sort(data);
			// Promoted items are favorites with updated 1 and lives with status 8. Each one is
			// inserted at index 0, so they end up ahead of the rest in the reverse of their sorted
			// order: sorted [A promoted, B, C promoted] gives [C, A, B].
			ArrayList<UsercenterItemModel.ItemData> newData = new ArrayList<UsercenterItemModel.ItemData>();
			for (UsercenterItemModel.ItemData itemData : data) {
				if(itemData.data instanceof SyncItem) {
					if(((SyncItem)itemData.data).updated == 1) {
						newData.add(0, itemData);
						continue;
					}
				} else if(itemData.data instanceof Live) {
					Live liveItem = (Live)itemData.data;
					// The return value is unused. The check below reads LiveStatus.status after
					// this call for this live.
					LiveStatus.getStatusText(liveItem.getStartTime(), liveItem.getEndTime(), "yyyy-MM-dd HH:mm:ss");
					if(LiveStatus.status == 8) {
						newData.add(0, itemData);
						continue;
					}
				}
				newData.add(itemData);
			}
			
			// Keeps the first maxCount entries; for example, 5 entries with maxCount 3 keep the
			// first 3.
			if(newData.size() > maxCount) {
				newData.subList(maxCount, data.size()).clear();
			}
			data = newData;
		} else if(data.size() > maxCount){// 超过最大显示
			data.subList(maxCount, data.size()).clear();
		}
		
		return data;
	}
}
