/*
 * Fills an OrderItem field by field through chained setters that write straight into one instance
 * created in the constructor, then hands that same instance out from build().
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public class OrderItemBuilder {
	/**
	 * Created once per builder. Every setter mutates it and build() returns it without copying, so
	 * calling build() twice yields the same object, and later setter calls change an item that was
	 * already built.
	 */
	private OrderItem item;

	public OrderItem build() {
		return item;
	}

	public OrderItemBuilder() {
		item = new OrderItem();
	}

	/**
	 * Setters may be called in any order and any number of times, and the last value written wins.
	 * A field that is never set keeps its Java default, 0 or null.
	 */
	public OrderItemBuilder setContentType(int contentType) {
		item.contentType = contentType;
		return this;
	}

	public OrderItemBuilder setContentId(long contentId) {
		item.contentId = contentId;
		return this;
	}

	public OrderItemBuilder setContentTitle(String contentTitle) {
		item.contentTitle = contentTitle;
		return this;
	}

	public OrderItemBuilder setPayAmount(int payAmount) {
		item.payAmount = payAmount;
		return this;
	}

	public OrderItemBuilder setSectionId(long sectionId) {
		item.sectionId = sectionId;
		return this;
	}

	public OrderItemBuilder setCreateTime(String createTime) {
		item.createTime = createTime;
		return this;
	}

	public OrderItemBuilder setPayStatus(int payStatus) {
		item.payStatus = payStatus;
		return this;
	}

	public OrderItemBuilder setId(long id) {
		item.id = id;
		return this;
	}

	public OrderItemBuilder setOrderId(String orderId) {
		item.orderId = orderId;
		return this;
	}

	public OrderItemBuilder setPayOrderId(String payOrderId) {
		item.payOrderId = payOrderId;
		return this;
	}

	public OrderItemBuilder setPayTypeCode(String payTypeCode) {
		item.payTypeCode = payTypeCode;
		return this;
	}

	public OrderItemBuilder setPayUserName(String payUserName) {
		item.payUserName = payUserName;
		return this;
	}

	public OrderItemBuilder setUpdateTime(String updateTime) {
		item.updateTime = updateTime;
		return this;
	}

	public OrderItemBuilder setUserName(String userName) {
		item.userName = userName;
		return this;
	}

	public OrderItemBuilder setValidTime(String validTime) {
		item.validTime = validTime;
		return this;
	}

}
