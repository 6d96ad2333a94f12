package com.zalnera.android.data.message;

import java.util.List;

/** A page of the user's member messages: the reply's code (0 ok) and message, the total, the items. */
public class MemberMessage {

    private int errorCode;
    private String message;
    private int totalAmount;
    private List<MessageItem> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<MessageItem> getData() {
        return data;
    }

    public void setData(List<MessageItem> data) {
        this.data = data;
    }
}
