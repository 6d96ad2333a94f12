/*
 * Runnable that dispatches a payment by pay type and by the PayOrderUtil's buy type.
 */
package com.zalnera.androidphone.utils;

import android.os.Bundle;

import com.zalnera.androidphone.utils.PayOrderUtil.BuyType;
import com.zalnera.androidphone.utils.PayOrderUtil.PayType;

class PayOrderRunnable implements Runnable {

	final PayOrderUtil payOrderUtil;
	final PayType payType;
	final int pMoneyAmount;
	final Bundle params;

	PayOrderRunnable(final PayOrderUtil payOrderUtil, final PayType payType, final int pMoneyAmount, final Bundle params) {
		this.payOrderUtil = payOrderUtil;
		this.payType = payType;
		this.pMoneyAmount = pMoneyAmount;
		this.params = params;
	}

	@Override
	public void run() {
		// ALIPAY covers three buy types: P_MOENY passes pMoneyAmount, while SINGLE_MOVIE and VIP
		// pass params.
		if (payType == PayType.ALIPAY) {
			if (this.payOrderUtil.buyType == BuyType.P_MOENY) {
				PayOrderUtil.access$2300(this.payOrderUtil, this.pMoneyAmount);
			} else if (this.payOrderUtil.buyType == BuyType.SINGLE_MOVIE) {
				this.payOrderUtil.payMovieWithAlipay(this.params);
			} else if (this.payOrderUtil.buyType == BuyType.VIP) {
				PayOrderUtil.access$2500(this.payOrderUtil, this.params); 
			}
		} else if (payType == PayType.UPPAY) { 
			if (this.payOrderUtil.buyType == BuyType.VIP) { 
				this.payOrderUtil.payVipWithUppay(this.params);
			}
		} else if (payType == PayType.SUNING) {
			if (this.payOrderUtil.buyType == BuyType.VIP) { 
				this.payOrderUtil.payVipWithSuning(this.params); 
			}
		} else if (payType == PayType.CMBPAY) { 
			if (this.payOrderUtil.buyType == BuyType.VIP) { 
				this.payOrderUtil.payVipWithCmbpay(this.params);
			}
		} else {
			if (this.payOrderUtil.buyType == BuyType.VIP) { 
				this.payOrderUtil.payVipWithDefault(this.params);
			}
		}

	}
}
