/*
 * Static helpers that trim section and live lists in place by end time, by status string and by
 * VIP purchase window from a detail lookup. playSection opens the TV-station screen for a
 * section's best stream and marks any matching alarm as played.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.logic.DipDetailRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 从服务端获取专区部分节目单用到的一些方法
 *
 */
public class LiveSectionUtils {


	/**
	 * 移除已经结束的部分节目单
	 *
	 * @param sections
	 *            从服务端获取的数据
	 */
	public static void removeExpiredSections(ArrayList<Section> sections) {
		// Null or empty input is left untouched.
		if (sections == null || sections.isEmpty()) {
			return;
		}
		ArrayList<Section> newList = new ArrayList<Section>();
		for (Section section : sections) {
			// Keeps only sections ending strictly after now; one ending at this exact moment is
			// dropped.
			if (section.getEndDate().compareTo(new Date()) > 0) {
				newList.add(section);
			}
		}
		// The survivors replace the caller's list in natural Section order, so the same list
		// object comes back filtered and sorted.
		Collections.sort(newList);
		sections.clear();
		sections.addAll(newList);
	}

	/**
	 * 不包含已结束的节目
	 */
	public static ArrayList<? extends BaseModel> filterFinishedModels(
			Context context, ArrayList<? extends BaseModel> modelList) {

		if (modelList != null && !modelList.isEmpty()) {
			// Removing at i and stepping i back keeps the next element, which shifts into slot i,
			// from being skipped.
			for (int i = 0; i < modelList.size(); i++) {
				BaseModel model = modelList.get(i);
				// Models that are neither Live nor Section keep the empty status and are never
				// removed.
				String status = "";
				if (model instanceof MtbuTVList.Live) {
					MtbuTVList.Live live = (MtbuTVList.Live) model;
					status = live.getStatus();
				} else if (model instanceof Section) {
					Section section = (Section) model;
					status = section.getStatus();
				}
				
				// Only these two exact status strings remove an entry.
				if(status.equals("已结束")||status.equals("不确定")){
					modelList.remove(i);
					i--;
				}
			}
		}

		// Returns the same list it was given, now shortened.
		return modelList;
	}

	/**
	 * 包含播放源最好的播放处理
	 *
	 * @param context
	 * @param section
	 *            节目
	 * @param alarmDao
	 *            预约表
	 * @param cid
	 *            当前频道的cid
	 */
	public static void playSection(Context context, Section section,
			LiveAlarmDao alarmDao, String cid) {
		try {
			LiveVideo live = new LiveVideo();
			// With no stream, nothing is opened and no alarm is touched.
			Stream stream = section.getStreamWithHighestPosition();
			if (stream != null) {
				live.setVid(ParseUtil.parseInt(stream.channelID));
				live.setNowPlayName(section.title);
				// A positive vipPay marks the video as not free.
				if (section.vipPay > 0) {
					live.setFreeInfo(false);
				}

				Intent intent = new Intent(context,
						TVStationDetailActivity.class);
				live.setLiveType(0);
				intent.putExtra("video", live);
				intent.putExtra("view_from", 2);
				intent.putExtra("cid", cid);
				context.startActivity(intent);
				// After the screen is started, the alarm is looked up by the stream's channel id
				// and the section start time; a stored id above -1 gets the current time and flag
				// 1, and a play event is reported.
				int hasAlarm = alarmDao.getAlarmId(stream.channelID, section.startTime);
				if (hasAlarm > -1) {
					alarmDao.updateAlarm(stream.channelID, section.startTime,
							new Date().getTime(), 1);
					AccountManager
							.reportEvent(context,"live_alarm_play");
				}
			}
		} catch (Exception e) {
			// Any exception on this path is logged and swallowed, so the caller sees no failure.
			LogUtils.error("" + e);
		}
	}

	/**
	 * 将vip的节目刷选出来
	 */
	public static ArrayList<Section> filterVipSections(Context context,
			ArrayList<Section> modelList) {
		// Null in gives null out; the detail lookup is skipped when no section has vipPay above 0.
		if (modelList == null) {
			return null;
		}

		ArrayList<Section> vipList = new ArrayList<Section>();
		for (Section present : modelList) {
			if (present.vipPay > 0) {
				vipList.add(present);
			}
		}

		if (vipList.size() > 0) {
			// One call fetches detail for all VIP sections together; each section then picks its
			// program by id.
			DipLiveDetailModel presentsModel = new DipDetailRepository().getDipLiveDetailBySections(context, vipList);
			for (Section present : vipList) {
				present.program = presentsModel.getProgramById(present.id);
				if (present.program != null) {
					// A VIP section whose purchase start is after the server time is removed from
					// the caller's list, while one with no program stays; for example, buy start
					// 2000 against server time 1500 removes it.
					if (present.program.getBuyStartTime() > present.program
							.getServerTime()) {
						modelList.remove(present);
					}
				}

			}
		}

		return modelList;
	}

}
