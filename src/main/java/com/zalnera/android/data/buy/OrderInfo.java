package com.zalnera.android.data.buy;

/** The state of an order: status 1 paid, the time the purchase is valid until, the pay result. */
public class OrderInfo {

    private int status;
    private String validTime;
    private String payResult;

    public OrderInfo(int status, String validTime, String payResult) {
        this.status = status;
        this.validTime = validTime;
        this.payResult = payResult;
    }

    public int getStatus() {
        return status;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getPayResult() {
        return payResult;
    }
}
