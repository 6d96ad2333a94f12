/*
 * Parses a JSON response into a model holding two price blocks, one for episodes and one for VOD,
 * each built by DipPriceInfo.parse from a nested object. DipPriceInfo reads its scalar fields and
 * turns the sellPolicy array into DipSellPolicy entries. Its query methods find a policy by type
 * string with getPolicy and then read a price, ticket count or sell type from it. A missing key
 * reads as 0 or empty through the opt calls, and a missing policy makes the price queries return
 * 0.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DipChannelDetailModelV2 extends BaseDipModel {

	private DipPriceInfo episodePriceInfo;
	private DipPriceInfo vodPriceInfo;

	/**
	 * Logs the exception and returns null when the text cannot be parsed; a missing price object
	 * leaves that field null rather than failing.
	 */
	public static DipChannelDetailModelV2 parse (String data) {
		try {
			JSONObject json = new JSONObject(data);
			DipChannelDetailModelV2 model = new DipChannelDetailModelV2();
			model.setErrorCode(json.optInt("errorcode"));
			model.setMessage(json.optString("message"));
			model.episodePriceInfo = DipPriceInfo.parse(json.optJSONObject("episodePriceInfo"));
			model.vodPriceInfo = DipPriceInfo.parse(json.optJSONObject("vodPriceInfo"));
			return model;
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return null;
	}
	public DipPriceInfo getEpisodePriceInfo() {
		return episodePriceInfo;
	}
	public DipPriceInfo getVodPriceInfo() {
		return vodPriceInfo;
	}


	public static class DipPriceInfo extends BaseDipModel {
		private long channelId;
		private String title;
		private int shareStatus;
		private int ticketStatus;
		private List<DipSellPolicy> sellPolicies;
		private long startBuyTime;
		private long vodBuyTime;
		private long vodFreeTime;

		/**
		 * Returns null for a null object. After parse, sellPolicies is a non-null list, empty when
		 * the sellPolicy array is absent, and entries that are not objects are skipped because
		 * DipSellPolicy.parse returns null for them.
		 */
		public static DipPriceInfo parse (JSONObject data) {
			if (data != null) {
				DipPriceInfo model = new DipPriceInfo();
				model.channelId = data.optLong("channelId");
				model.title = data.optString("title");
				model.shareStatus = data.optInt("shareStatus");
				model.ticketStatus =  data.optInt("ticketStatus");
				// The JSON key here is buyStartTime, which differs from the field name.
				model.startBuyTime = data.optLong("buyStartTime");
				model.vodFreeTime = data.optLong("vodFreeTime");
				model.vodBuyTime = data.optLong("vodBuyTime");

				model.sellPolicies = new ArrayList<DipSellPolicy>();
				JSONArray plist = data.optJSONArray("sellPolicy");
				if (plist != null) {
					for (int i = 0; i < plist.length(); i++) {
						DipSellPolicy policy = DipSellPolicy.parse(plist.optJSONObject(i));
						if (policy != null) {
							model.sellPolicies.add(policy);
						}
					}
				}
				return model;
			}
			return null;
		}

		/**
		 * @return the channelId
		 */
		public long getChannelID() {
			return channelId;
		}


		/**
		 * @param channelId the channelId to set
		 */
		public void setChannelId(long channelId) {
			this.channelId = channelId;
		}


		/**
		 * @return the vodFreeTime
		 */
		public long getFreeTime() {
			return vodFreeTime;
		}

		/**
		 * Gives the first price entry of the buy_vod policy, or 0 when there is no such policy or
		 * its price list is empty.
		 */
		public double getFirstVodPrice() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getFirstPrice() : 0;
		}

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @return the shareStatus
		 */
		public int getShareStatus() {
			return shareStatus;
		}

		/**
		 * Gives the ticket count of the use_sports_ticket policy, or 0 when that policy is absent.
		 */
		public int containeSportsTickets () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_SPORTS_TICKET);
			return policy != null ? policy.getTicketNum() : 0;
		}

		public boolean isSportsVipWatchable() {
			return getPolicy(DipSellPolicy.TYPE_BUY_PACKAGE) != null;
		}


		public boolean isTicketEnable() {
			return getPolicy(DipSellPolicy.TYPE_USE_TICKET)!= null;
		}

		/**
		 * Linear scan in array order, so when two policies share a type the earlier one wins; a
		 * null type gives null.
		 */
		public DipSellPolicy getPolicy (String type) {
			if (type != null && sellPolicies != null) {
				for (DipSellPolicy p : sellPolicies) {
					if (type.equals(p.getType())) {
						return p;
					}
				}
			}
			return null;
		}


		/**
		 * True only when a buy_vip policy exists and its sellType is exactly vip.
		 */
		public boolean isVIPWatchable() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VIP);
			return policy != null && "vip".equals(policy.getSellType());
		}


		/**
		 * Reads the vip entry from the buy_vod policy, not from buy_vip; gives 0 when either the
		 * policy or that entry is missing.
		 */
		public double getVipPrice () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getPrice("vip") : 0.0f;
		}

		public double getPromotePrice () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getPrice("novip") : 0.0f;
		}

		/**
		 * Because parse always sets a list, this is true exactly when no policy was kept; an empty
		 * sellPolicy array, for example, gives true.
		 */
		public boolean hasBought() {
			return sellPolicies == null || sellPolicies.size() == 0;
		}
	}
}
