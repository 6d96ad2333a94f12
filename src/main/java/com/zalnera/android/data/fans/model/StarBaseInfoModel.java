package com.zalnera.android.data.fans.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A star or group as the star card shows it, with the reply's code (200 ok) and message. */
public class StarBaseInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** "1" a single star, "2" a group. */
    public String type;
    public int id;
    public String name;
    public String foreignName;
    public String nickname;
    public String icon;
    public String nativePlace;
    public String simpleDesc;
    public String detailDesc;
    public ArrayList<StarFamousProduct> famousProdcs;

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
