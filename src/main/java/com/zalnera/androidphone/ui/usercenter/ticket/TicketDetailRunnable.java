/*
 * Fetches one page of tickets on a worker thread and reports it through the requester's callback.
 * It adds status, pageid and pagesize to the requester's params Bundle, issues a GET, and parses
 * the response's "list" array into MovieTicket objects. It then calls onTicketList once: true with
 * the list, or false with null when no data came back.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TicketDetailRunnable implements Runnable {

	final TicketRequester requester;
	final int status;
	final int pageId;
	final int pageSize;
	TicketDetailRunnable(TicketRequester req,int status,
			 int pageId,
			 int pageSize){
		requester = req;
		this.status = status;
		this.pageSize = pageSize;
		this.pageId = pageId;
	}
	
	@Override
	public void run() {
		String url = "http://api.ticket.example/ticket/detail";

		// These keys are written into the requester's own Bundle, so reusing one requester for
		// several pages overwrites the earlier values.
		if(requester.params != null){
			requester.params.putString("status", "" + status);
			requester.params.putString("pageid", "" + pageId);
			requester.params.putString("pagesize", "" + pageSize);
			url += ("?" + HttpUtils.generateQuery(requester.params, false));
		}

		BaseLocalModel localModel = HttpUtils.httpGet(url, null);
		if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
			ArrayList<MovieTicket> result = new ArrayList<MovieTicket>();
			// A parse error is logged, and the tickets parsed before it are still reported as
			// success. A response without a "list" array gives success with an empty list, which
			// makes hasMore false.
			try {
				JSONObject json = new JSONObject(localModel.getData());
				JSONArray array = json.optJSONArray("list");
				if (array != null && array.length() > 0) {

					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						MovieTicket t = new MovieTicket();
						t.contentId = o.optInt("contentid");
						t.contentType = o.optInt("contenttype");
						t.getTime = o.optString("getTime");
						t.id = o.optInt("id");
						t.memo = o.optString("memo");
						t.sectionId = o.optInt("sectionid");
						t.status = o.optInt("status");
						t.name = o.optString("ticketname");
						t.useTime = o.optString("useTime");
						t.validTime = o.optString("validTime");

						result.add(t);
					}
				}
				
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
			if(requester.callback != null)
				requester.callback.onTicketList(true, result);
			return;
		}
		if(requester.callback != null)
			requester.callback.onTicketList(false, null);
	}
}
