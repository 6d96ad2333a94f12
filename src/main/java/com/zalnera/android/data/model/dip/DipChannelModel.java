/*
 * A serializable bean that pairs a channel ID with two prices. Every field starts at zero and
 * changes only through its setter.
 */
package com.zalnera.android.data.model.dip;

import java.io.Serializable;

/**
 * 付费节目（旧接口）：节目 id 和它的促销价、会员价
 */
public class DipChannelModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The ID is a long, so values beyond the int range fit.
     */
    private long channelID;
    private double promotePrice;
    private double vipPrice;

    public long getChannelID() {
        return channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(double promotePrice) {
        this.promotePrice = promotePrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

}
