package com.galvedor.lib.bean;

import android.os.Build;

/**
 * What the push server is told about this installation (GalveDorManager.appInfoYXGather). The
 * application gives its part; the device's model and system come from Build, and its ids and
 * place are filled in by appInfoYXGather.
 */
public class YXAppInfo {
    public String deviceType;
    public String appCode;
    public String appVersion;
    public String custNum;
    public String userStatus;
    public String deviceSwitch;
    public String deviceToken;
    public String youMengToken;
    public String deviceVersion = Build.VERSION.RELEASE;
    public String deviceBrands = Build.BRAND;
    public String deviceModel = Build.MODEL;
    public String deviceImei;
    public String curDeviceImei;
    public String oldDeviceImei;
    public String deviceMac;
    public String longitude;
    public String latitude;

    /**
     * @param deviceToken the push token of this device (the one registration gave)
     */
    public YXAppInfo(String deviceType, String appCode, String appVersion, String custNum,
            String userStatus, String deviceSwitch, String deviceToken) {
        this.deviceType = deviceType;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.custNum = custNum;
        this.userStatus = userStatus;
        this.deviceSwitch = deviceSwitch;
        this.deviceToken = deviceToken;
        this.youMengToken = deviceToken;
    }

    @Override
    public String toString() {
        return "YXAppInfo{deviceType=" + deviceType + ", appCode=" + appCode + ", appVersion=" + appVersion
                + ", userStatus=" + userStatus + ", deviceSwitch=" + deviceSwitch + ", deviceToken="
                + deviceToken + ", deviceModel=" + deviceModel + "}";
    }
}
