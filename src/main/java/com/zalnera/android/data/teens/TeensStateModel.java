package com.zalnera.android.data.teens;

/** The teens mode reply: code ("ppsvc.000000" ok), message, and data (1 on, or password right). */
public class TeensStateModel {

    private String code;
    private String message;
    private int data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
