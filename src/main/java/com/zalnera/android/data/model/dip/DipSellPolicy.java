/*
 * Models one entry of a sellPolicy JSON array: a type string that the price-info models match
 * against the TYPE_ constants, a sell type, a ticket count and prices keyed by vip type. parse
 * builds it from a JSON object, and the price getters search the parsed list.
 */
package com.zalnera.android.data.model.dip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DipSellPolicy extends BaseDipModel {
	public static final String TYPE_USE_TICKET = "use_ticket";
	public static final String TYPE_BUY_VOD 		= "buy_vod";
	public static final String TYPE_BUY_VIP 		= "buy_vip";
	public static final String TYPE_SPORTS_TICKET = "use_sports_ticket";
	public static final String TYPE_BUY_PACKAGE = "buy_package";

	private String type;
	private String sellType;
	private int ticketNum = 0;
	private List<Price> priceList;

	public static class Price extends BaseDipModel {
		String vipType;
		double price;
	}

	public static DipSellPolicy parse (JSONObject data) {
		if (data != null) {
			DipSellPolicy model = new DipSellPolicy();
			model.type = data.optString("type");
			model.sellType = data.optString("sellType");
			// A missing ticketNum reads as 0.
			model.ticketNum = data.optInt("ticketNum", 0);
			model.priceList = new ArrayList<Price>();
			JSONArray list = data.optJSONArray("priceList");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					// Entries that are not JSON objects are skipped, so the list holds only parsed
					// prices.
					JSONObject item = list.optJSONObject(i);
					if (item != null) {
						Price price = new Price();
						price.vipType = item.optString("vipType");
						// optDouble gives NaN for a missing or non-numeric price, and the getters
						// return that NaN instead of 0.
						price.price = item.optDouble("price");
						model.priceList.add(price);
					}
				}
			}
			return model;
		}
		return null;
	}
	public String getType() {
		return type;
	}
	public String getSellType() {
		return sellType;
	}
	public int getTicketNum() {
		return ticketNum;
	}
	/**
	 * Gives 0.0 when the list is null or empty; otherwise gives the first entry's price whatever
	 * its vipType.
	 */
	public double getFirstPrice () {
		if (priceList != null && priceList.size() > 0) {
			Price price = priceList.get(0);
			if (price != null) {
				return price.price;
			}
		}
		return 0.0;
	}

	/**
	 * Gives the price of the first entry whose vipType matches, or 0.0 for a null argument or no
	 * match.
	 */
	public double getPrice (String vipType) {
		if (vipType != null && priceList != null) {
			for (Price p : priceList) {
				if (p != null && vipType.equals(p.vipType)) {
					return p.price;
				}
			}
		}
		return 0.0;
	}
}
