/*
 * Static click actions for user-center items, each reading item.data or item.id and starting a
 * screen. Download items open the download list, play a local file, or look up a row by id and
 * open its folder; favorites open a VR player or the VOD detail page; history goes to
 * VideoHistoryUtils; live items are routed by the status LiveStatus computes.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadFolderActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.io.File;

public class UsercenterClickHandler {
	/**
	 * Opens the download list screen on tab index 1.
	 */
	public static void openDownloadList(ItemData item, Context context) {
		Intent intent = new Intent(context, DownloadListActivity.class);
		intent.putExtra("extra_tab_to_show", 1);
		context.startActivity(intent);
	}

	/**
	 * item.data must be a DownloadInfo. A missing file only shows a toast; otherwise the player
	 * starts and the channel's read status is set to true.
	 */
	public static void playDownloadedFile(ItemData item, Context context, int viewFrom) {
		DownloadInfo downloadInfo = (DownloadInfo) item.data;
		if (!new File(downloadInfo.mFileName).exists()) {
			ToastUtil.showShortMsg(context, R.string.download_file_notexist);
			return;
		}
		Intent i = new Intent(context, VideoPlayerFragmentActivity.class);
		i.putExtra("videoPlayer_DownloadInfo", downloadInfo);
		i.putExtra("view_from", viewFrom);
		context.startActivity(i);
		DownloadHelper.updateReadStatus(context, downloadInfo.channelVid, true);
	}

	public static void openDownloadFolder(ItemData item, Context context) {
		// A null cursor ends the method with no toast.
		Cursor cursor = DownloadDatabaseHelper.queryAllVideos(context);
		if (null == cursor) {
			return;
		}
		try {
			DownloadInfo downloadInfo = null;
			// Rows are matched by turning the integer _id into a string and comparing it with
			// item.id; the first match is converted and the scan stops.
			while (cursor.moveToNext()) {
				String id = "" + cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				if (id.equals(item.id)) {
					downloadInfo = LiveNavigator.cursorToDownloadInfo(cursor);
					break;
				}
			}

			if (null != downloadInfo) {
				// Both branches open the same folder screen with the same extras except control:
				// an mControl of 3 passes 3, and any other value (for example 0 or 2) passes 1.
				if (downloadInfo.mControl == 3) {
					Intent i = new Intent(context, DownloadFolderActivity.class);
					i.putExtra("extra_channle_type", downloadInfo.channelType);
					i.putExtra("channle_id", (int) downloadInfo.channelVid);
					i.putExtra("control", 3);
					i.putExtra("title", downloadInfo.channelName);
					context.startActivity(i);
				} else {
					Intent i = new Intent(context, DownloadFolderActivity.class);
					i.putExtra("extra_channle_type", downloadInfo.channelType);
					i.putExtra("channle_id", (int) downloadInfo.channelVid);
					i.putExtra("control", 1);
					i.putExtra("title", downloadInfo.channelName);
					context.startActivity(i);
				}
				DownloadHelper.updateReadStatus(context, downloadInfo.channelVid, true);
			} else {
				ToastUtil.showShortMsg(context, R.string.download_file_notexist);
			}
		} catch (Exception e) {
			// Any exception while reading rows or starting the screen is logged and swallowed; the
			// finally block still closes the cursor.
			LogUtils.error("UsercenterDataClickUtile:"+e);
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	/**
	 * item.data must be a SyncItem. Its pending flag is cleared in FavoritesManager before either
	 * screen opens.
	 */
	public static void openVod(ItemData item, Context context, int viewFrom) {
		FavoritesManager mgr = FavoritesManager.getInstance(context);
		SyncItem syncItem = (SyncItem) item.data;
		mgr.clearPendingFlag(syncItem);
		// videoClassify is parsed to an int and checked by AppUtil.isSpecialType; matching items
		// go to PageLinkRouter.playVrVideo as a vod instead of the detail page.
		if(AppUtil.isSpecialType(ParseUtil.parseInt(syncItem.videoClassify))){
			PageLinkRouter.playVrVideo(context,"vod","", syncItem.id, syncItem.name, viewFrom, "");
		} else {
			ChannelInfo chl = new ChannelInfo();
			// syncItem.id must be a plain decimal integer here, because Integer.parseInt throws
			// NumberFormatException otherwise.
			chl.setVid(Integer.parseInt(syncItem.id));
			chl.setTitle(syncItem.name);
			chl.setAct(syncItem.act);
			Intent i = new Intent(context, VodDetailActivity.class);
			i.putExtra("detail", chl);
			i.putExtra("view_from", viewFrom);
			context.startActivity(i);
		}
	}

	public static void openHistory(ItemData item, Context context) {
		VideoHistoryUtils.playItem(context, item.data, 5);
	}

	public static void openLiveItem(ItemData item, Context context, int viewFrom) {
		MtbuTVList.Live aLive = (MtbuTVList.Live) item.data;

		if (null != aLive) {
			// The result is discarded; the switch reads the static LiveStatus.status afterwards,
			// so this call must run first. Status values other than 4, 8 and 0 do nothing.
			LiveStatus.getStatusText(aLive.getStartTime(),
					aLive.getEndTime(),
					"yyyy-MM-dd HH:mm:ss");

			switch (LiveStatus.status) {
			case 4:
				// Status 4 opens the live only when LiveAlarmUtils.isAlarmEligible accepts it, and
				// passes isDate true so the date and times are split out.
				if (LiveAlarmUtils.isAlarmEligible(aLive)) {
					LiveNavigator.openLive(context, aLive, true, viewFrom);
				}
				break;
			case 8:
				LiveNavigator.openLive(context, aLive, false, viewFrom);
				break;
			case 0:
				long vid = 0;
				long sectionId = 0;
				boolean useSectionId = false;
				// Same id split as LiveNavigator.openLive: "12_345" gives sectionId 12, vid 345
				// and use_sectionID true, while "678" gives vid 678 with the flag false. Unlike
				// openLive, no alarm row is updated and a vid of 0 still opens the sports screen.
				if ("100".equals(aLive.getCid())) {
					String[] idStr = null;
					String aid = aLive.getID();
					if (aid.contains("_")) {
						idStr = aid.split("_");
						if (idStr.length > 1) {
							sectionId = ParseUtil.parseLong(idStr[0]);
							vid = ParseUtil.parseLong(idStr[1]);
							useSectionId = true;
						}
					} else {
						vid = ParseUtil.parseLong(aLive.getID());
					}
					Intent i = new Intent(context, SportsDetailActivity.class);
					i.putExtra("sectionid", sectionId);
					i.putExtra("use_sectionID", useSectionId);
					i.putExtra("competition_id", vid);
					context.startActivity(i);

				} else if ("105".equals(aLive.getCid())) {
					Intent intent = new Intent(context,
							FansPlayDetailActivity.class);

					intent.putExtra("contentid",
							ParseUtil.parseLong(aLive.getID()));
					intent.putExtra("view_from", viewFrom);
					context.startActivity(intent);
				} else {
					// The TV station video carries only its vid; no title, cid or show_player
					// extra is set.
					LiveList.LiveVideo video = new LiveList.LiveVideo();
					video.setVid(ParseUtil.parseLong(aLive.getID()));
					Intent i = new Intent(context, TVStationDetailActivity.class);
					i.putExtra("video", video);
					i.putExtra("view_from", viewFrom);
					context.startActivity(i);
				}
				break;
			}
		}
	}
}
