/*
 * Callback that VipPayWayLayout fires with the chosen PayWay when payment is confirmed.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

public interface PaySureListener {
	public void onPaySure(VipPayWayLayout.PayWay payWay);
}
