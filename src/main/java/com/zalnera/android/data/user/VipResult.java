/*
 * Membership state for three tiers, each with a validity flag and a date string. Tiers not present
 * in the response stay false with a null date.
 */
package com.zalnera.android.data.user;

public class VipResult {
    public boolean isMvip;
    public String mvipValidDate;

    public boolean isSvip;
    public String svipValidDate;
    public boolean isVip;
    public String vipValidDate;

    @Override
    public String toString() {
        return "VipResult{" +
                "isMvip=" + isMvip +
                ", mvipValidDate='" + mvipValidDate + '\'' +
                ", isSvip=" + isSvip +
                ", svipValidDate='" + svipValidDate + '\'' +
                ", isVip=" + isVip +
                ", vipValidDate='" + vipValidDate + '\'' +
                '}';
    }
}
