package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's payment request (type 5, as {@link PayResp}; not served): the signed
 * prepay order handed to WeChat. WeChat is never installed here, so it is never sent and no payment
 * is ever reported done.
 */
public class PayReq extends BaseReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() {
		return PayResp.TYPE;
	}
}
