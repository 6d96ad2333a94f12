/*
 * Plain holder pairing an order with a long valid time, written and read through getters and
 * setters without checks.
 */
package com.zalnera.android.data.model.dip;

public class DipPbModel extends BaseDipModel {

	private DipOrderModel order;

	private long validTime;

	public DipOrderModel getOrder() {
		return order;
	}

	public long getValidTime() {
		return validTime;
	}

	public void setOrder(DipOrderModel order) {
		this.order = order;
	}

	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

}
