/*
 * Gathers a channel's sections for yesterday and the five days from today, then posts them to
 * GameLiveActivity's handler grouped under formatted date labels. Yesterday's list only loses
 * expired sections; from today onward, lists also lose finished sections and VIP sections not yet
 * on sale. The result goes out as message 1 with the map, or as message 2 when every day is empty.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取专区详情内容的工作线程
 *
 */
class SectionListTask implements Runnable {
	/**
	 * Weak reference, so a pending task does not keep the activity alive.
	 */
	private final WeakReference<GameLiveActivity> activityRef;
	private final String channelId;
	/**
	 * LinkedHashMap keeps insertion order, so the days reach the handler from yesterday forward.
	 */
	private Map<String, ArrayList<Section>> sectionsByDate = new LinkedHashMap<String, ArrayList<Section>>();

	SectionListTask(GameLiveActivity activity, String channelId) {
		super();
		this.activityRef = new WeakReference<GameLiveActivity>(activity);
		this.channelId = channelId;
	}

	@Override
	public void run() {
		try {
			// Stops before any fetch when the activity is gone or finishing.
			if (activityRef.get() == null || activityRef.get().isFinishing()) {
				return;
			}

			ArrayList<Section> sections = DataService.get(activityRef.get()).getSectionList(DateUtils.stringFrom(-1, "yyyy-MM-dd"), channelId);
			LiveSectionUtils.removeExpiredSections(sections);

			if (sections != null && !sections.isEmpty()) {
				Collections.sort(sections);
				String date = DateUtils.stringFrom(-1, "EEEE MM月dd日");
				sectionsByDate.put(date, sections);
			}

			// Offsets 0 to 4 cover today and the four days after it.
			for (int i = 0; i < 5; i++) {
				sections = DataService.get(activityRef.get()).getSectionList(DateUtils.stringFrom(i, "yyyy-MM-dd"), channelId);

				if (sections != null && !sections.isEmpty()) {
					sections = (ArrayList<Section>) LiveSectionUtils.filterFinishedModels(activityRef.get(), sections);
					sections = LiveSectionUtils.filterVipSections(activityRef.get(), sections);

					if (sections != null && sections.size() > 0) {
						Collections.sort(sections);
						String date = DateUtils.stringFrom(i, "EEEE MM月dd日");
						sectionsByDate.put(date, sections);
					}

				}
			}

			if (!sectionsByDate.isEmpty()) {
				Message message=activityRef.get().handler.obtainMessage(1, sectionsByDate);
				activityRef.get().handler.sendMessage(message);
			} else {
				Message message=activityRef.get().handler.obtainMessage(2);
				activityRef.get().handler.sendMessage(message);
			}

		} catch (Exception e) {
			// On any failure the error is logged and nothing is posted, so the handler receives
			// neither message.
			LogUtils.error("" + e);
		}
	}
}
