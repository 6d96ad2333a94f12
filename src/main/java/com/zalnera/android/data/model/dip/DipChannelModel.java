package com.zalnera.android.data.model.dip;

public class DipChannelModel {
    private String channelID;
    private String promotePrice;
    private String vipPrice;

    public String getChannelID() {
        return channelID;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

}
