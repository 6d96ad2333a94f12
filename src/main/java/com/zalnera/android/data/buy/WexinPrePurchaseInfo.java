package com.zalnera.android.data.buy;

import java.io.Serializable;

/** The order made before the Weixin payment: its id, price and product. */
public class WexinPrePurchaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orderId;
    public String price;
    public String productName;
}
