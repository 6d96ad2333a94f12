/*
 * Both dip verify models extend this base. Their parse methods fill errorCode and message through
 * these setters, and callers read the values back through the getters.
 */
package com.zalnera.android.data.model.dip;

import java.io.Serializable;

/**
 * 点播付费（dip）接口返回的公共部分：错误码和提示信息
 */
public class BaseDipModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;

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
}
