/*
 * Holds one order record parsed from the order list JSON. Its fields are package-private and are
 * filled only through OrderItemBuilder, and getters expose the title, creation time, pay amount
 * and pay type code.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public class OrderItem {
	long contentId;
	long sectionId;
	String contentTitle;
	int contentType;
	String createTime;
	long id;
	String orderId;
	int payAmount;
	String payOrderId;
	int payStatus;
	String payTypeCode;
	String payUserName;
	String updateTime;
	String userName;
	String validTime;

	OrderItem() {
		super();
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}
}
