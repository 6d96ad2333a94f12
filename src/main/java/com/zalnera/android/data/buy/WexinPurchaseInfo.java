package com.zalnera.android.data.buy;

import java.io.Serializable;

/** What the Weixin pay screen needs to pay an order. */
public class WexinPurchaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
