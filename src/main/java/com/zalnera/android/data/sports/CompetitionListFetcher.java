/*
 * Requests the sports competition list over HTTP GET and turns its JSON body into a
 * CompetitionList of Competition entries. fetchCompetitionList keeps the raw response in a field,
 * so getResponseData can return the body afterwards. A failed request or parse gives null instead
 * of an exception.
 */
package com.zalnera.android.data.sports;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.sports.model.Competition;
import com.zalnera.android.data.sports.model.CompetitionList;
import com.zalnera.android.network.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionListFetcher {
	/**
	 * Last HTTP result; it is null until fetchCompetitionList has run.
	 */
	private BaseLocalModel response;

	public CompetitionList parseCompetitionList(String json){
		CompetitionList competitionList=null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			competitionList = new CompetitionList();
			competitionList.code = jsonObject.optString("code");
			competitionList.msg = jsonObject.optString("msg");
			// data, id, name and icon are read strictly, so one missing key in any entry throws
			// and the whole list becomes null.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Competition competition = new Competition();
				competition.id = obj.getString("id");
				competition.name = obj.getString("name");
				competition.icon = obj.getString("icon");
				competition.cancelable = obj.optBoolean("iscancelable", false);
				competition.bottomImg = obj.optString("bottomimg");
				// The list is created lazily, so an empty data array leaves competitions null
				// rather than empty.
				if (competitionList.competitions == null) {
					competitionList.competitions = new ArrayList<Competition>();
				}
				competitionList.competitions.add(competition);
			}
		} catch (Exception e) {
			competitionList=null;
		}
		return competitionList;
	}
	public String getResponseData() {
		return response != null ? response.getData() : null;
	}

	public CompetitionList fetchCompetitionList() {
		CompetitionList list = null;
		try {
			String url="http://sports.mobile.example/competition/v1/list";
			response = HttpUtils.httpGet(url,null);

			// Parsing is skipped when the response has no body, and the method then returns null.
			if (response.getData() != null) {
				String xml = response.getData();
				list=parseCompetitionList(xml);
			}
		} catch (Exception e) {
		}
		return list;
	}

}
