/*
 * Copies the order id, price and product name from a reply's JSON into a WexinPrePurchaseInfo.
 */
package com.zalnera.android.data.buy;

import org.json.JSONObject;

/** Reads the order made before a Weixin payment. */
public class PrePurchaseInfoParser {

    private PrePurchaseInfoParser() {
    }

    public static void fill(WexinPrePurchaseInfo info, JSONObject data) {
        // A null argument leaves everything unchanged, and a missing key becomes an empty string
        // through optString.
        if (info == null || data == null) {
            return;
        }
        info.orderId = data.optString("orderid");
        info.price = data.optString("price");
        info.productName = data.optString("productname");
    }
}
