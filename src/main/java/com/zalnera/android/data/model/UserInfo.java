/*
 * Plain holder of three VIP flags for a user, with no logic.
 */
package com.zalnera.android.data.model;

public class UserInfo {
    public boolean isVip;
    public boolean isYearVip;
    public boolean vip;

}
