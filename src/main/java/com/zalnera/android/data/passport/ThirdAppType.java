package com.zalnera.android.data.passport;

/** The outside accounts a user can sign in with through the passport's web page; code is the passport's name. */
public enum ThirdAppType {
    SINA("sina"),
    ALIPAY("alipay"),
    SPORTS("sports");

    private final String code;

    ThirdAppType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
