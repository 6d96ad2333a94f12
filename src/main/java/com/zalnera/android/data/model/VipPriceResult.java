/*
 * Carries a price list response with its error code and message.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VipPriceResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String errorCode;

    public String message;

    public ArrayList<VipPriceResult$VipPrice> priceLists;

    /**
     * Truncates to tenths to pick a format: 12.0 gives 12, 12.5 gives 12.5, 12.34 gives 12.3 and
     * 12.05 gives 12.
     */
    public static String formatPrice(double price) {
        int decimal = (int) (price * 10);
        return (decimal % 10 == 0) ? String.format("%.0f", price) : String
                .format("%.1f", price);
    }
}
