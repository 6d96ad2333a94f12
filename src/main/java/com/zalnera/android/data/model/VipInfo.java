/*
 * Plain holder of two flags: VIP status and whether a privilege mark applies.
 */
package com.zalnera.android.data.model;

public class VipInfo {
    public boolean hasPrivilegeMark;
    public boolean isVip;

}
