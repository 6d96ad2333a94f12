/*
 * Fetches match schedules over HTTP GET, either from a given url or for one competition id, and
 * parses the JSON into a CompetitionDay holding CompetitionSchedule items. Both fetch methods
 * overwrite the shared response field, so getResponseData shows the body of whichever call ran
 * last. parseScheduleList walks the data array and takes only the first dlist entry of each item's
 * nested data object, handing the field mapping to parseSchedule. Request errors are swallowed and
 * return null, while parse errors null the whole day and are logged.
 */
package com.zalnera.android.data.sports;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.sports.model.CompetitionDay;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionScheduleFetcher {
	/**
	 * Package-private and shared by both fetch methods; each call replaces it.
	 */
	BaseLocalModel response = null;
	/**
	 * id, starttime and endtime are required through getString. A missing one throws
	 * JSONException, and this method then returns null so the caller can skip that match. All
	 * other keys fall back to the opt defaults.
	 */
	private CompetitionSchedule parseSchedule(JSONObject obj) {
		CompetitionSchedule schedule = new CompetitionSchedule();
		try {
			JSONObject sobj=obj;
			schedule.id = sobj.getString("id");
			schedule.hostId = sobj.optString("hostid");
			schedule.hostName = sobj.optString("hostname");
			schedule.hostIcon = sobj.optString("hosticon");
			schedule.hostScore = sobj.optString("hostscore");
			schedule.guestId = sobj.optString("guestid");
			schedule.guestName = sobj.optString("guestname");
			schedule.guestIcon = sobj.optString("guesticon");
			schedule.guestScore = sobj.optString("guestscore");
			schedule.startTime = sobj.getString("starttime");
			schedule.endTime = sobj.getString("endtime");
			schedule.title = sobj.optString("title");
			schedule.round = sobj.optString("round");
			schedule.competitionName = sobj.optString("competitionname");
			schedule.competitionIcon = sobj.optString("competitionicon");
			schedule.cornerMark = sobj.optString("cornermark");
			schedule.isRecommend = sobj.optBoolean("isrecommend");
			schedule.isVersus = sobj.optBoolean("isversus", false);
			schedule.scheduleMark = sobj.optString("schedulemark");
			schedule.programType = sobj.optString("programtype");
			schedule.hostScorePoint = sobj.optString("hostscorepoint");
			schedule.guestScorePoint = sobj.optString("guestscorepoint");
			// The has checks leave reserveTitle, bgImg and outLink at their initial values when
			// the key is absent.
			if (sobj.has("reservetitle")) {
				schedule.reserveTitle = sobj.optString("reservetitle");
			}
			if (sobj.has("bgimg")) {
				schedule.bgImg = sobj.optString("bgimg");
			}
			schedule.isPay = sobj.optInt("ispay");
			if (sobj.has("outlink")) {
				schedule.outLink = sobj.optString("outlink");
			}
			String sectionId = sobj.optString("sectionid");
			if(sectionId != null) {
				// A comma-separated list becomes the ids array, e.g. "12,34" gives {12, 34}, with
				// each piece converted by ParseUtil.parseLong.
				String[] sections = sectionId.split(",");
				schedule.ids = new long[sections.length];
				for(int i = 0; i < sections.length; i++) {
					schedule.ids[i] = ParseUtil.parseLong(sections[i]);
				}
			}
			// programpay and icon are read as text and then converted by ParseUtil.parseInt, so
			// quoted and bare numbers in the JSON follow the same path.
			schedule.programPay = ParseUtil.parseInt(sobj.optString("programpay"));
			schedule.icon = ParseUtil.parseInt(sobj.optString("icon"));
			schedule.commentator = sobj.optString("commentator");
		} catch (JSONException e) {
			return null;
		}
		return schedule;
	}

	/*
	 * get CompetitionDay from the given url
	 */
	public CompetitionDay fetchSchedule(String url){
		CompetitionDay competitionDay = null;
		try {

			// Any exception here, including one from parsing, is caught below and leaves the
			// result null.
			response = HttpUtils.httpGet(url,null);
			if (response.getData() != null) {
				String xml = response.getData();
				competitionDay = parseScheduleList(xml);
			}
		} catch (Exception e) {

		}
		return competitionDay;
	}
	public String getResponseData() {
		return response != null ? response.getData() : null;
	}


	public CompetitionDay fetchScheduleByCompetition(String competitionId) {
		CompetitionDay competitionDay = null;
		try {
			String url="http://sports.mobile.example/competitionschedule/v1/list";
			// Builds the query from the id, e.g. competition 7 gives "competitionid=7", which is
			// passed to httpGet as params.
			String params="competitionid="+competitionId;


			response = HttpUtils.httpGet(url,params);
			if (response.getData() != null) {
				String xml = response.getData();
				competitionDay = parseScheduleList(xml);
			}
		} catch (Exception e) {

		}
		return competitionDay;
	}

	public CompetitionDay parseScheduleList(String json) {
		CompetitionDay competitionDay = null;
		if (json != null) {
			try {
				JSONObject obj = new JSONObject(json);
				competitionDay = new CompetitionDay();
				competitionDay.code = obj.optString("code");
				competitionDay.msg = obj.optString("msg");
				competitionDay.serverTime = obj.optString("servertime");
				// isNull is true for an absent key and for a JSON null, so in either case nextPage
				// and prePage keep their previous values.
				if (!obj.isNull("nextpage")) {
					competitionDay.nextPage = obj.optString("nextpage");
				}
				if (!obj.isNull("prepage")) {
					competitionDay.prePage = obj.optString("prepage");
				}
				// Created before the data check, so a response without data still yields an empty
				// list, not null.
				competitionDay.schedules = new ArrayList<CompetitionSchedule>();
				if (obj.has("data")) {
					JSONArray array = obj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject scheduleObj = array.getJSONObject(i);
						CompetitionSchedule schedule = new CompetitionSchedule();
						// Each item must hold a data object with a dlist array; if either is
						// missing, the exception discards the whole day.
						JSONObject data = scheduleObj.getJSONObject("data");
						JSONArray dlist = data.getJSONArray("dlist");
						if (dlist.length() > 0) {
							// Only the first dlist entry per item is used, and entries rejected by
							// parseSchedule are dropped.
							CompetitionSchedule competitionSchedule = parseSchedule(dlist.getJSONObject(0));
							if (competitionSchedule != null) {
								competitionDay.schedules.add(competitionSchedule);
							}
						}


					}
				}
			} catch (Exception e) {
				competitionDay = null;
				LogUtils.error("CompetitionScheduleHandler:" + e);
			}
		}
		return competitionDay;
	}
}
