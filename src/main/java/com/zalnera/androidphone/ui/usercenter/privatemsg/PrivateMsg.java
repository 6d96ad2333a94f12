package com.zalnera.androidphone.ui.usercenter.privatemsg;

/**
 * The private-message count of the signed-in user: the reply's errorCode (0 ok) and message, and
 * how many messages there are and how many of them are unread.
 */
public class PrivateMsg {

    private int errorCode;

    private String message;

    public int totalNum;

    public int newMsgNum;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
