package com.zalnera.android.data.model;

public class VipBuyOrderInfo {
    private String errorCode;
    private String message;
    private String orderId;
    private String unicomOrderId;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUnicomOrderId() {
        return unicomOrderId;
    }

}
