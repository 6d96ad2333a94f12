/*
 * Holds the account binding flags and identifiers read by AccountInfoParser. The bound flags are
 * raw strings, and phoneNum and mail start as "" rather than null.
 */
package com.zalnera.android.data.user;

public class AccountInfoResult extends ApiResponse {
    public String isPhoneBound;
    public String phoneNum = "";

    public String isMailBound;
    public String mail = "";

    public String ppuid;

    public String ppid;
    public String snId;

    @Override
    public String toString() {
        // snId is not included in this text.
        return "AccountInfoResult{" +
                "isPhoneBound='" + isPhoneBound + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", isMailBound='" + isMailBound + '\'' +
                ", mail='" + mail + '\'' +
                ", ppuid='" + ppuid + '\'' +
                ", ppid='" + ppid + '\'' +
                '}';
    }
}
