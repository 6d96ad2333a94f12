package com.zalnera.android.data.commentsv3.model;

import java.io.Serializable;

/**
 * The outcome every comment reply carries: err (0 ok) and msg, and the transport's exception type
 * (-1 when the request went through).
 */
public class BaseCommentsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;
    private int expType = -1;

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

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
