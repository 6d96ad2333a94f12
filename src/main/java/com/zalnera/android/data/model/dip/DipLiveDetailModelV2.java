/*
 * Parses a live-event JSON response into a model whose single price block, livePriceInfo, is built
 * by the nested DipPriceInfo.parse. The nested type mirrors the channel version: it reads section,
 * title, share, ticket and buy-window fields plus a sellPolicy array. It answers price and
 * entitlement queries by finding the first DipSellPolicy of a given type. Its bought state is not
 * read from the JSON; callers set it with setHasBought.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DipLiveDetailModelV2 extends BaseDipModel {
	private DipPriceInfo livePriceInfo;

	/**
	 * If the text cannot be parsed, the method logs and returns null; if a later step throws, it
	 * returns the partly filled model.
	 */
	public static DipLiveDetailModelV2 parse(String data) {
		DipLiveDetailModelV2 model = null;
		try {
			JSONObject json = new JSONObject(data);

			model = new DipLiveDetailModelV2();
			model.setMessage(json.optString("message"));
			model.setErrorCode(json.optInt("errorcode"));
			model.livePriceInfo = DipPriceInfo.parse(json.optJSONObject("livePriceInfo"));
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return model;
	}



	public DipPriceInfo getLivePriceInfo() {
		return livePriceInfo;
	}


	public static class DipPriceInfo extends BaseDipModel {
		private long sectionId;
		private String title;
		private long startBuyTime;
		private long endBuyTime;
		private boolean bought;
		private int shareStatus;
		private int ticketStatus;
    	private List<DipSellPolicy> sellPolicies;

    	public static DipPriceInfo parse (JSONObject data) {
			if (data != null) {
				DipPriceInfo model = new DipPriceInfo();
				model.sectionId = data.optLong("sectionId");
				model.title = data.optString("title");
				model.shareStatus = data.optInt("shareStatus");
				model.ticketStatus =  data.optInt("ticketStatus");
				model.startBuyTime = data.optLong("startBuyTime");
				model.endBuyTime = data.optLong("endBuyTime");
				// Unlike the channel version, sellPolicies stays null when the array is absent;
				// getPolicy then returns null, so the price and ticket queries give 0 and the
				// checks give false.
				JSONArray list = data.optJSONArray("sellPolicy");
				if (list != null) {
					model.sellPolicies = new ArrayList<DipSellPolicy>();
					for (int i = 0; i < list.length(); i++) {
						DipSellPolicy policy = DipSellPolicy.parse(list.optJSONObject(i));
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
		 * @return the sectionId
		 */
		public long getSectionID() {
			return sectionId;
		}


		/**
		 * @return always 0
		 */
		public long getFreeTime() {
			return 0L;
		}

		/**
		 * @param sectionId the sectionId to set
		 */
		public void setSectionID(long sectionId) {
			this.sectionId = sectionId;
		}

		public double getFirstVodPrice() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getFirstPrice() : 0;
		}

		public int containeSportsTickets () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_SPORTS_TICKET);
			return policy != null ? policy.getTicketNum() : 0;
		}

		public boolean isSportsVipWatchable() {
			return getPolicy(DipSellPolicy.TYPE_BUY_PACKAGE) != null;
		}
		
		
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

		public boolean isVIPWatchable() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VIP);
			return policy != null && "vip".equals(policy.getSellType());
		}




		public double getVipPrice () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			// The float literal 0.0f widens to the double 0.0 on return; the vip entry is looked
			// up in the buy_vod policy.
			return policy != null ? policy.getPrice("vip") : 0.0f;
		}




		public double getPromotePrice () {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getPrice("novip") : 0.0f;
		}


		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}



		/**
		 * @return the startBuyTime
		 */
		public long getStartBuyTime() {
			return startBuyTime;
		}



		/**
		 * @return the endBuyTime
		 */
		public long getEndBuyTime() {
			return endBuyTime;
		}

		/**
		 * @return the bought
		 */
		public boolean hasBought() {
			// Starts false because parse never sets it; it only becomes true through setHasBought
			// and has no way back to false.
			return bought;
		}

		/**
		 * Marks this item as bought.
		 */
		public void setHasBought() {
			this.bought = true;
		}
	}
}
