package com.zalnera.android.data.operator.unicom;

/** The answer of the unicom number service: resultCode 1 is a reply, status 2 a known user. */
public class UnicomResult {

    public int resultCode;
    public int status;
    public String sessionId;
    public UserInfo userInfo;

    public static class UserInfo {
        public String phoneNumber;
        public String token;
    }
}
