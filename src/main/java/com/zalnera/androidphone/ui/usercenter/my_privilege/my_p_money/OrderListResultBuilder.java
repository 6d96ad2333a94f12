package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import java.util.List;

/**
 * Fills one OrderListResult field by field. Each setter returns this so calls can chain.
 */
public class OrderListResultBuilder {

	private OrderListResult result;

	/**
	 * Returns the same instance every time, so setters called after build still change it.
	 */
	public OrderListResult build() {
		return result;
	}

	/**
	 * One result per builder, so use a new builder for each parse.
	 */
	public OrderListResultBuilder() {
		result = new OrderListResult();
	}

	/**
	 * Stores the list reference as given, including null.
	 */
	public OrderListResultBuilder setOrders(List<OrderItem> orders) {
		result.orders = orders;
		return this;
	}

	/**
	 *            the errorCode to set
	 */
	public OrderListResultBuilder setErrorCode(String errorCode) {
		result.errorCode = errorCode;
		return this;
	}

	/**
	 * @param allCount
	 *            the allCount to set
	 */
	public OrderListResultBuilder setAllCount(int allCount) {
		result.allCount = allCount;
		return this;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public OrderListResultBuilder setEndTime(long endTime) {
		result.endTime = endTime;
		return this;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public OrderListResultBuilder setMessage(String message) {
		result.message = message;
		return this;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public OrderListResultBuilder setCount(int count) {
		result.count = count;
		return this;
	}

	/**
	 * @param pageIndex
	 *            the pageIndex to set
	 */
	public OrderListResultBuilder setPageIndex(int pageIndex) {
		result.pageIndex = pageIndex;
		return this;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public OrderListResultBuilder setStartTime(int startTime) {
		result.startTime = startTime;
		return this;
	}
}
