/*
 * Turns a JSON response into an order list result. parse reads the page-level counts, times, error
 * code and message, and parseOrders walks the orders array, handing each element to parseOrder to
 * build an OrderItem. Both objects are assembled through their builders, and callers read back the
 * total count and the order list.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResult {
	int allCount;
	int count;
	long endTime;
	String errorCode;
	int pageIndex;
	String message;
	int startTime;
	List<OrderItem> orders;

	/**
	 * 取得订单列表
	 */
	public static OrderListResult parse(JSONObject jObj) {
		// Stays null when no JSON object is given, so callers must handle a null result.
		OrderListResult loginResult = null;
		if (jObj == null) {
			return loginResult;
		}
		OrderListResultBuilder builder = new OrderListResultBuilder();
		// The opt getters do not throw on missing keys: an absent int or long becomes 0 and an
		// absent string becomes an empty string, so a sparse response still yields a full result.
		loginResult = builder.setAllCount(jObj.optInt("allcnt"))
				.setCount(jObj.optInt("cnt"))
				.setEndTime(jObj.optLong("endTime"))
				.setErrorCode(jObj.optString("errorCode"))
				.setPageIndex(jObj.optInt("ipage"))
				.setMessage(jObj.optString("message"))
				.setStartTime(jObj.optInt("startTime")).setOrders(parseOrders(jObj)).build();
		return loginResult;
	}

	/**
	 * 取得一页订单
	 */
	private static List<OrderItem> parseOrders(JSONObject jObj) {
		JSONArray orderArray = jObj.optJSONArray("orders");
		// A missing or non-array orders key gives a null list rather than an empty one, while an
		// empty array gives an empty list.
		if (orderArray == null) {
			return null;
		}
		int count = orderArray.length();
		List<OrderItem> orders = new ArrayList<OrderItem>();
		for (int i = 0; i < count; i++) {
			// A non-object element makes parseOrder return null, and that null is still added, so
			// the list length always equals the array length.
			OrderItem item = parseOrder(orderArray.optJSONObject(i));
			orders.add(item);
		}
		return orders;
	}

	/**
	 * 取得单个订单
	 */
	private static OrderItem parseOrder(JSONObject jObj) {
		if (jObj == null) {
			return null;
		}
		OrderItemBuilder builder = new OrderItemBuilder();
		OrderItem orderItem = builder.setContentId(jObj.optLong("contentID"))
				.setSectionId(jObj.optLong("sectionID"))
				.setContentTitle(jObj.optString("contentTitle"))
				.setContentType(jObj.optInt("contentType"))
				.setCreateTime(jObj.optString("createTime"))
				.setId(jObj.optLong("id")).setOrderId(jObj.optString("orderID"))
				.setPayAmount(jObj.optInt("payAmount"))
				.setPayOrderId(jObj.optString("payOrderId"))
				.setPayStatus(jObj.optInt("payStatus"))
				.setPayTypeCode(jObj.optString("payTypeCode"))
				.setPayUserName(jObj.optString("payUserName"))
				.setUpdateTime(jObj.optString("updateTime"))
				.setUserName(jObj.optString("userName"))
				.setValidTime(jObj.optString("validTime")).build();
		return orderItem;
	}

	OrderListResult() {
		super();
	}

	public int getAllCount() {
		return allCount;
	}
	

	public List<OrderItem> getOrders() {
		return orders;
	}

}
